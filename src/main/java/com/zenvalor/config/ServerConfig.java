/*
 * Defines the server-side settings for an anvil feature set as a single ForgeConfigSpec, built
 * once in the static initializer. The settings fall into five sections: gameplay costs,
 * enchantment combining and natural levels, item repair and naming, the physical anvil block, and
 * hopper automation. Each public field is a typed handle into the built spec. Code elsewhere reads
 * the current value through get(), so reads depend on Forge having loaded the spec. Three static
 * helpers combine pairs of raw values into the effective answers callers need.
 */
package com.zenvalor.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holds only static state. The private constructor and the final modifier keep it a pure holder of
 * config handles.
 */
public final class ServerConfig
{
    /**
     * Built last in the static block, so it contains every definition made before build(); each
     * field below is a handle into this one spec.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Read directly, and also through bypassesTooExpensive together with DISABLE_XP_COST.
     */
    public static final ForgeConfigSpec.BooleanValue REMOVE_TOO_EXPENSIVE;
    /**
     * Range 1 to 100000 with default 40; the lower bound of 1 keeps the ceiling from ever being
     * zero.
     */
    public static final ForgeConfigSpec.IntValue MAXIMUM_ANVIL_COST;
    /**
     * One of the two inputs to bypassesTooExpensive; when true it also counts as bypassing the
     * cost ceiling.
     */
    public static final ForgeConfigSpec.BooleanValue DISABLE_XP_COST;
    public static final ForgeConfigSpec.BooleanValue SEMI_DISABLE_XP_COST;
    /**
     * Defined over 0.0 to 10.0, so a value of 0.0 is allowed and scales costs to nothing.
     */
    public static final ForgeConfigSpec.DoubleValue ANVIL_XP_COST_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue DISABLE_PRIOR_WORK_PENALTY;
    /**
     * Same 0.0 to 10.0 range as the XP multiplier; 1.0 is the default.
     */
    public static final ForgeConfigSpec.DoubleValue PRIOR_WORK_PENALTY_MULTIPLIER;

    public static final ForgeConfigSpec.BooleanValue ALLOW_OVERLEVELED_ENCHANTMENTS;
    /**
     * Capped at 255, the same upper bound used for the natural-level limits.
     */
    public static final ForgeConfigSpec.IntValue MAX_ANVIL_ENCHANTMENT_LEVEL;
    public static final ForgeConfigSpec.BooleanValue ALLOW_VANILLA_LEVEL_STACKING;
    public static final ForgeConfigSpec.BooleanValue ALLOW_LEVEL_STACKING;
    public static final ForgeConfigSpec.BooleanValue ALLOW_INCOMPATIBLE_ENCHANTMENTS;
    public static final ForgeConfigSpec.BooleanValue ALLOW_TREASURE_ENCHANTMENT_COMBINING;
    public static final ForgeConfigSpec.BooleanValue ALLOW_ANY_ENCHANT_ON_ANY_ITEM;
    public static final ForgeConfigSpec.BooleanValue CUSTOM_NATURAL_ENCHANTMENT_LEVELS;
    /**
     * Ranged on its own with no link to NATURAL_ENCHANTMENT_MAX_LEVEL, so a file can set it above
     * the maximum; naturalMinLevel and naturalMaxLevel absorb that case.
     */
    public static final ForgeConfigSpec.IntValue NATURAL_ENCHANTMENT_MIN_LEVEL;
    /**
     * The partner of NATURAL_ENCHANTMENT_MIN_LEVEL; read through naturalMaxLevel, which orders the
     * pair.
     */
    public static final ForgeConfigSpec.IntValue NATURAL_ENCHANTMENT_MAX_LEVEL;

    /**
     * Whole percentages from 1 to 100; a value of 0 is outside the range, so the range rules it
     * out.
     */
    public static final ForgeConfigSpec.IntValue REPAIR_PERCENT_PER_MATERIAL;
    public static final ForgeConfigSpec.BooleanValue SINGLE_MATERIAL_FULL_REPAIR;
    /**
     * A plain string defaulting to "". The spec does not check that it names a real registry
     * entry.
     */
    public static final ForgeConfigSpec.ConfigValue<String> UNIVERSAL_REPAIR_MATERIAL;
    public static final ForgeConfigSpec.BooleanValue CONSUME_REPAIR_MATERIALS;
    public static final ForgeConfigSpec.BooleanValue FREE_RENAMING;
    /**
     * The minimum of 0 lets the rename cost be zero even while FREE_RENAMING stays false.
     */
    public static final ForgeConfigSpec.IntValue RENAME_XP_COST;
    /**
     * Accepts lengths from 1 to 256; the default is 50.
     */
    public static final ForgeConfigSpec.IntValue MAX_ITEM_NAME_LENGTH;
    public static final ForgeConfigSpec.BooleanValue ALLOW_FORMATTED_NAMES;

    public static final ForgeConfigSpec.BooleanValue REPAIR_ANVIL_WITH_IRON_INGOTS;
    /**
     * Free-form registry id string. Only its type is checked here, not whether the item exists.
     */
    public static final ForgeConfigSpec.ConfigValue<String> ANVIL_REPAIR_ITEM;
    public static final ForgeConfigSpec.IntValue ANVIL_REPAIR_STAGES_PER_ITEM;
    public static final ForgeConfigSpec.BooleanValue FULL_REPAIR_WITH_ONE_REPAIR_ITEM;
    public static final ForgeConfigSpec.BooleanValue DISABLE_ANVIL_DAMAGE;
    /**
     * A probability from 0.0 to 1.0. Its default of 0.12 matches the three operation-specific
     * chances.
     */
    public static final ForgeConfigSpec.DoubleValue ANVIL_DAMAGE_CHANCE;
    /**
     * Chooses between ANVIL_DAMAGE_CHANCE and the three per-operation chances that follow it.
     */
    public static final ForgeConfigSpec.BooleanValue USE_OPERATION_SPECIFIC_DAMAGE_CHANCES;
    public static final ForgeConfigSpec.DoubleValue REPAIR_DAMAGE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue ENCHANT_COMBINE_DAMAGE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue RENAME_DAMAGE_CHANCE;
    public static final ForgeConfigSpec.BooleanValue DISABLE_ANVIL_USE_SOUND;
    public static final ForgeConfigSpec.DoubleValue ANVIL_USE_SOUND_VOLUME;
    /**
     * Defined with define rather than a list-restricted variant. The spec checks only that the
     * value is a string, so text other than DROP, PRESERVE or VOID is not rejected here.
     */
    public static final ForgeConfigSpec.ConfigValue<String> FALLING_BROKEN_CONTENTS_MODE;

    /**
     * Master switch for the insertion group. The four sided flags after it default to top, side
     * and unsided on, with bottom off.
     */
    public static final ForgeConfigSpec.BooleanValue HOPPER_INSERTION;
    public static final ForgeConfigSpec.BooleanValue TOP_INSERTION_ENABLED;
    public static final ForgeConfigSpec.BooleanValue SIDE_INSERTION_ENABLED;
    public static final ForgeConfigSpec.BooleanValue BOTTOM_INSERTION_ENABLED;
    public static final ForgeConfigSpec.BooleanValue UNSIDED_INSERTION_ENABLED;
    /**
     * Master switch for the extraction group, off by default. Bottom and unsided extraction
     * default to on but fall under this master flag.
     */
    public static final ForgeConfigSpec.BooleanValue ALLOW_HOPPER_EXTRACTION;
    public static final ForgeConfigSpec.BooleanValue TOP_EXTRACTION_ENABLED;
    public static final ForgeConfigSpec.BooleanValue SIDE_EXTRACTION_ENABLED;
    public static final ForgeConfigSpec.BooleanValue BOTTOM_EXTRACTION_ENABLED;
    public static final ForgeConfigSpec.BooleanValue UNSIDED_EXTRACTION_ENABLED;
    public static final ForgeConfigSpec.BooleanValue ALLOW_AUTOMATED_RESULT_EXTRACTION;
    public static final ForgeConfigSpec.BooleanValue AUTOMATED_RESULT_IGNORES_XP_COST;

    /**
     * Runs once, when the class is initialised. Java's definite-assignment rule forces every
     * static final field above to be assigned exactly once inside this block, so a new field needs
     * a matching definition here.
     */
    static
    {
        // A single builder collects every section. Its path stack is changed by push and pop, so
        // the calls must stay balanced.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Opens the gameplay section, so keys defined until the matching pop live under it; for
        // example removeTooExpensive becomes gameplay.removeTooExpensive in the file.
        builder.push("gameplay");
        // comment() attaches the given lines to the next definition only. define(key, boolean)
        // then returns the BooleanValue handle, with false as the default written when the key is
        // missing.
        REMOVE_TOO_EXPENSIVE = builder
                .comment(
                        "Allows operations whose calculated XP cost exceeds maximumAnvilCost.",
                        "Over-limit operations are clamped to maximumAnvilCost instead of requiring their raw calculated level cost.",
                        "Disabled by default."
                )
                .define("removeTooExpensive", false);
        // defineInRange with int arguments yields an IntValue. Forge's spec validation treats file
        // values outside 1 to 100000 as invalid.
        MAXIMUM_ANVIL_COST = builder
                .comment(
                        "Hard maximum XP level cost for a successful anvil operation and the Too Expensive ceiling.",
                        "If removeTooExpensive is enabled, higher raw costs are clamped to this value instead of being blocked. Vanilla is 40.",
                        "Ignored when disableXpCost is enabled."
                )
                .defineInRange("maximumAnvilCost", 40, 1, 100000);
        DISABLE_XP_COST = builder
                .comment(
                        "Makes all anvil operations cost zero experience levels.",
                        "This also bypasses the normal cost ceiling.",
                        "Disabled by default."
                )
                .define("disableXpCost", false);
        SEMI_DISABLE_XP_COST = builder
                .comment(
                        "Makes every successful anvil operation consume exactly one experience level.",
                        "The calculated cost remains visible and is still required before taking the result.",
                        "Ignored when disableXpCost is enabled. Disabled by default."
                )
                .define("semiDisableXpCost", false);
        // All three numeric arguments are doubles, which selects the double overload of
        // defineInRange and yields the DoubleValue this field is typed as.
        ANVIL_XP_COST_MULTIPLIER = builder
                .comment(
                        "Multiplier applied to calculated anvil XP costs before the ceiling check.",
                        "Examples: 0.5 = half cost, 1.0 = vanilla cost, 2.0 = double cost."
                )
                .defineInRange("anvilXpCostMultiplier", 1.0D, 0.0D, 10.0D);
        DISABLE_PRIOR_WORK_PENALTY = builder
                .comment(
                        "Removes the prior-work penalty from repeatedly repaired/combined items and resets the output repair-cost component.",
                        "Disabled by default."
                )
                .define("disablePriorWorkPenalty", false);
        PRIOR_WORK_PENALTY_MULTIPLIER = builder
                .comment(
                        "Scales both the current prior-work level penalty and future repair-cost growth.",
                        "1.0 is vanilla. 0.5 slows escalation. 0.0 stops additional escalation without erasing existing repair-cost data."
                )
                .defineInRange("priorWorkPenaltyMultiplier", 1.0D, 0.0D, 10.0D);
        // Closes gameplay. Without it, the enchantments section would nest under gameplay and
        // change every later key path.
        builder.pop();

        // Opens the enchantments section for the next nine definitions, closed again before item
        // repair begins.
        builder.push("enchantments");
        ALLOW_OVERLEVELED_ENCHANTMENTS = builder
                .comment(
                        "Allows anvil combinations to exceed each enchantment's normal maximum level.",
                        "Disabled by default."
                )
                .define("allowOverleveledEnchantments", false);
        // Default and upper bound are both 255, so an untouched config already sits at the highest
        // allowed cap.
        MAX_ANVIL_ENCHANTMENT_LEVEL = builder
                .comment(
                        "Hard cap used by anvil combining when allowOverleveledEnchantments is enabled.",
                        "Valid range: 1 to 255."
                )
                .defineInRange("maxAnvilEnchantmentLevel", 255, 1, 255);
        ALLOW_VANILLA_LEVEL_STACKING = builder
                .comment(
                        "Allow vanilla enchantment level stacking in the anvil.",
                        "When two copies have the same level, vanilla stacking raises the result by one level (for example 4 + 4 = 5).",
                        "Ignored when allowLevelStacking is enabled. Enabled by default."
                )
                .define("allowVanillaLevelStacking", true);
        ALLOW_LEVEL_STACKING = builder
                .comment(
                        "Allow additive enchantment level stacking in the anvil.",
                        "Levels are added together instead of using vanilla same-level +1 behavior (for example 4 + 4 = 8 and 4 + 3 = 7).",
                        "This has priority over allowVanillaLevelStacking. The final result still obeys the normal enchantment cap unless allowOverleveledEnchantments raises it.",
                        "Disabled by default."
                )
                .define("allowLevelStacking", false);
        ALLOW_INCOMPATIBLE_ENCHANTMENTS = builder
                .comment(
                        "Allows normally mutually-exclusive enchantments to coexist when combined in the anvil.",
                        "Disabled by default."
                )
                .define("allowIncompatibleEnchantments", false);
        ALLOW_TREASURE_ENCHANTMENT_COMBINING = builder
                .comment(
                        "Lets treasure enchantments from enchanted books bypass the target item's normal enchantment-support restriction in the anvil.",
                        "Compatibility between enchantments is still enforced unless allowIncompatibleEnchantments is enabled.",
                        "Disabled by default."
                )
                .define("allowTreasureEnchantmentCombining", false);
        ALLOW_ANY_ENCHANT_ON_ANY_ITEM = builder
                .comment(
                        "Lets the anvil place any enchantment on any item, ignoring normal item enchantability/support restrictions.",
                        "Incompatible-enchantment rules remain separate. Disabled by default."
                )
                .define("allowAnyEnchantOnAnyItem", false);
        CUSTOM_NATURAL_ENCHANTMENT_LEVELS = builder
                .comment(
                        "Overrides the level of naturally generated enchantments.",
                        "Covers enchanting-table selection, random enchanted loot, enchantment providers used by generated equipment, and librarian enchanted-book trades.",
                        "This changes levels only; it does not make otherwise-ineligible enchantments appear. Disabled by default."
                )
                .define("customNaturalEnchantmentLevels", false);
        // With default 1 and the maximum's default of 255, the untouched natural range spans the
        // whole 1 to 255 interval.
        NATURAL_ENCHANTMENT_MIN_LEVEL = builder
                .comment("Inclusive minimum natural enchantment level when customNaturalEnchantmentLevels is enabled. Range: 1 to 255.")
                .defineInRange("naturalEnchantmentMinLevel", 1, 1, 255);
        NATURAL_ENCHANTMENT_MAX_LEVEL = builder
                .comment("Inclusive maximum natural enchantment level when customNaturalEnchantmentLevels is enabled. Range: 1 to 255.")
                .defineInRange("naturalEnchantmentMaxLevel", 255, 1, 255);
        builder.pop();

        // Item-side repair and rename settings, kept apart from the physical anvil block section
        // that follows.
        builder.push("itemRepairAndNaming");
        REPAIR_PERCENT_PER_MATERIAL = builder
                .comment(
                        "Percentage of an item's maximum durability restored by each valid repair material.",
                        "Vanilla is effectively 25%."
                )
                .defineInRange("repairPercentPerMaterial", 25, 1, 100);
        // A boolean with no numeric range, defaulting to false.
        SINGLE_MATERIAL_FULL_REPAIR = builder
                .comment("Makes one valid repair material fully repair the item. Disabled by default.")
                .define("singleMaterialFullRepair", false);
        // The config comment gives minecraft:iron_ingot as an example id.
        UNIVERSAL_REPAIR_MATERIAL = builder
                .comment(
                        "Optional universal material that can repair any damageable item in the anvil.",
                        "Use a registry id such as minecraft:iron_ingot. Leave empty to disable."
                )
                .define("universalRepairMaterial", "");
        // Its comment covers both repair paths, item repair and repair of the physical anvil.
        CONSUME_REPAIR_MATERIALS = builder
                .comment(
                        "Whether repair materials are consumed when repairing items or the physical anvil.",
                        "Disable for free reusable repair materials."
                )
                .define("consumeRepairMaterials", true);
        FREE_RENAMING = builder
                .comment("Makes rename-only anvil operations free. Disabled by default.")
                .define("freeRenaming", false);
        // Base cost for both renaming and removing a custom name.
        RENAME_XP_COST = builder
                .comment("Base XP-level cost of renaming or removing a custom name. Vanilla is 1.")
                .defineInRange("renameXpCost", 1, 0, 100000);
        MAX_ITEM_NAME_LENGTH = builder
                .comment("Maximum item-name length accepted by the server when renaming in an anvil. Vanilla is 50.")
                .defineInRange("maxItemNameLength", 50, 1, 256);
        // Formatting uses '&' codes such as &a or &l, per the comment shown in the generated file.
        ALLOW_FORMATTED_NAMES = builder
                .comment(
                        "Allows legacy-style formatting codes in anvil names using '&' codes, for example &aGreen or &lBold.",
                        "Disabled by default."
                )
                .define("allowFormattedNames", false);
        builder.pop();

        // Settings for the placed anvil block: repair, damage chances, sound and fall behaviour.
        builder.push("physicalAnvil");
        // The key keeps the name repairAnvilWithIronIngots even though ANVIL_REPAIR_ITEM makes the
        // item configurable; renaming the key would stop existing files from matching it.
        REPAIR_ANVIL_WITH_IRON_INGOTS = builder
                .comment(
                        "Allows a player to repair the anvil block itself by sneak-right-clicking it with the configured repair item.",
                        "The legacy setting name is retained for config compatibility; the item can be changed below.",
                        "Disabled by default."
                )
                .define("repairAnvilWithIronIngots", false);
        ANVIL_REPAIR_ITEM = builder
                .comment("Registry id of the item used to repair the physical anvil block.")
                .define("anvilRepairItem", "minecraft:iron_ingot");
        // Limited to 1 or 2 stages per item.
        ANVIL_REPAIR_STAGES_PER_ITEM = builder
                .comment("Number of physical anvil damage stages repaired per item. Range: 1 to 2.")
                .defineInRange("anvilRepairStagesPerItem", 1, 1, 2);
        FULL_REPAIR_WITH_ONE_REPAIR_ITEM = builder
                .comment("Makes one configured repair item restore a damaged/chipped anvil directly to normal. Disabled by default.")
                .define("fullRepairWithOneRepairItem", false);
        DISABLE_ANVIL_DAMAGE = builder
                .comment(
                        "Prevents anvils from becoming damaged or breaking after use and after falling.",
                        "Disabled by default."
                )
                .define("disableAnvilDamage", false);
        // Used as the base chance unless USE_OPERATION_SPECIFIC_DAMAGE_CHANCES is true.
        ANVIL_DAMAGE_CHANCE = builder
                .comment("Base chance that a survival-player anvil use damages the physical anvil. Vanilla is 0.12 (12%).")
                .defineInRange("anvilDamageChance", 0.12D, 0.0D, 1.0D);
        USE_OPERATION_SPECIFIC_DAMAGE_CHANCES = builder
                .comment("Uses the repair/enchant/rename chances below instead of anvilDamageChance. Disabled by default.")
                .define("useOperationSpecificDamageChances", false);
        // Like the enchant and rename chances below, limited to 0.0 through 1.0 with default 0.12.
        REPAIR_DAMAGE_CHANCE = builder
                .comment("Damage chance for item-repair operations when operation-specific chances are enabled.")
                .defineInRange("repairDamageChance", 0.12D, 0.0D, 1.0D);
        ENCHANT_COMBINE_DAMAGE_CHANCE = builder
                .comment("Damage chance for enchantment/equipment-combination operations when operation-specific chances are enabled.")
                .defineInRange("enchantCombineDamageChance", 0.12D, 0.0D, 1.0D);
        RENAME_DAMAGE_CHANCE = builder
                .comment("Damage chance for rename-only operations when operation-specific chances are enabled.")
                .defineInRange("renameDamageChance", 0.12D, 0.0D, 1.0D);
        DISABLE_ANVIL_USE_SOUND = builder
                .comment("Disables the normal anvil-use sound. Break/fall sounds are not muted. Disabled by default.")
                .define("disableAnvilUseSound", false);
        // Limited to 0.0 through 4.0, so the volume can be silenced with 0.0 or raised to four
        // times normal.
        ANVIL_USE_SOUND_VOLUME = builder
                .comment("Volume multiplier for the normal anvil-use sound. 1.0 is vanilla-like volume.")
                .defineInRange("anvilUseSoundVolume", 1.0D, 0.0D, 4.0D);
        FALLING_BROKEN_CONTENTS_MODE = builder
                .comment(
                        "What happens to stored inputs when a falling anvil breaks instead of landing.",
                        "DROP = drop stored inputs, PRESERVE = drop an anvil item containing them, VOID = delete them.",
                        "Accepted values: DROP, PRESERVE, VOID."
                )
                .define("fallingBrokenContentsMode", "DROP");
        builder.pop();

        // Opens the automation section, which holds the insertion flags, the extraction flags and
        // the two result-slot flags.
        builder.push("automation");
        HOPPER_INSERTION = builder
                .comment("Master toggle for hopper/transactional-item insertion into anvils. Enabled by default.")
                .define("hopperInsertion", true);
        TOP_INSERTION_ENABLED = builder
                .comment("Allow top-side automation to insert into the first input slot.")
                .define("topInsertionEnabled", true);
        SIDE_INSERTION_ENABLED = builder
                .comment("Allow horizontal-side automation to insert into the second input slot.")
                .define("sideInsertionEnabled", true);
        BOTTOM_INSERTION_ENABLED = builder
                .comment("Allow bottom-side automation to insert into input slots. Disabled by default.")
                .define("bottomInsertionEnabled", false);
        UNSIDED_INSERTION_ENABLED = builder
                .comment("Allow unsided item handlers to insert into either input slot.")
                .define("unsidedInsertionEnabled", true);
        ALLOW_HOPPER_EXTRACTION = builder
                .comment("Master toggle allowing automation to extract the two stored input slots. Disabled by default.")
                .define("allowHopperExtraction", false);
        TOP_EXTRACTION_ENABLED = builder
                .comment("Allow top-side extraction of stored inputs when allowHopperExtraction is enabled. Disabled by default.")
                .define("topExtractionEnabled", false);
        SIDE_EXTRACTION_ENABLED = builder
                .comment("Allow horizontal-side extraction of stored inputs when allowHopperExtraction is enabled. Disabled by default.")
                .define("sideExtractionEnabled", false);
        BOTTOM_EXTRACTION_ENABLED = builder
                .comment("Allow bottom-side extraction of stored inputs when allowHopperExtraction is enabled.")
                .define("bottomExtractionEnabled", true);
        UNSIDED_EXTRACTION_ENABLED = builder
                .comment("Allow unsided extraction of stored inputs when allowHopperExtraction is enabled.")
                .define("unsidedExtractionEnabled", true);
        // Off by default. Per its comment, custom AnvilUpdateEvent recipes are not produced for
        // automation because no player is present.
        ALLOW_AUTOMATED_RESULT_EXTRACTION = builder
                .comment(
                        "Exposes a virtual result slot to Forge item-handler automation and consumes the matching inputs when extracted.",
                        "Custom third-party AnvilUpdateEvent recipes are not synthesized without a player. Disabled by default."
                )
                .define("allowAutomatedResultExtraction", false);
        // Paired with ALLOW_AUTOMATED_RESULT_EXTRACTION. When false, only zero-cost results can be
        // taken by automation.
        AUTOMATED_RESULT_IGNORES_XP_COST = builder
                .comment(
                        "Allows automation to take a result even when its calculated XP cost is greater than zero.",
                        "When false, automated extraction only works for zero-cost results. Disabled by default."
                )
                .define("automatedResultIgnoresXpCost", false);
        // Closes automation, leaving the path stack empty before build().
        builder.pop();

        // Must come after the last definition and the final pop, because build() only captures
        // what has already been defined.
        SPEC = builder.build();
    }

    /**
     * Private, so the class cannot be instantiated and only its static members are used.
     */
    private ServerConfig()
    {
    }

    /**
     * True when either setting lifts the ceiling. For example, removeTooExpensive false and
     * disableXpCost true gives true. The || short-circuits, so DISABLE_XP_COST is not read when
     * REMOVE_TOO_EXPENSIVE is already true.
     */
    public static boolean bypassesTooExpensive()
    {
        return REMOVE_TOO_EXPENSIVE.get() || DISABLE_XP_COST.get();
    }

    /**
     * Returns the smaller of the two configured bounds, so swapped settings still form a valid
     * range. For example, min 200 and max 50 gives 50 here and 200 from naturalMaxLevel; equal
     * bounds give that same value from both.
     */
    public static int naturalMinLevel()
    {
        return Math.min(NATURAL_ENCHANTMENT_MIN_LEVEL.get(), NATURAL_ENCHANTMENT_MAX_LEVEL.get());
    }

    /**
     * Mirror of naturalMinLevel that takes the larger bound. With the defaults of 1 and 255 it
     * returns 255, and with min 200 and max 50 it returns 200.
     */
    public static int naturalMaxLevel()
    {
        return Math.max(NATURAL_ENCHANTMENT_MIN_LEVEL.get(), NATURAL_ENCHANTMENT_MAX_LEVEL.get());
    }
}
