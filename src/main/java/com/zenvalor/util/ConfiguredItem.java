/*
 * Matches an item stack against a configured item id.
 */
package com.zenvalor.util;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class ConfiguredItem {
    public static boolean matches(ItemStack stack, String configuredId) {
        // Empty stacks, blank ids and unparsable ids never match; the id is trimmed before parsing
        // and compared with the item's registry key.
        if (stack.isEmpty() || configuredId == null || configuredId.isBlank()) return false;
        Identifier id = Identifier.tryParse(configuredId.trim());
        return id != null && BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(id);
    }
    private ConfiguredItem() {}
}
