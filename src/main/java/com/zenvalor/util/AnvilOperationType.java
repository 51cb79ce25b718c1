/*
 * Labels the kind of anvil work behind a calculated result.
 */
package com.zenvalor.util;

public enum AnvilOperationType { NONE, REPAIR, ENCHANT_OR_COMBINE, RENAME, OTHER }
