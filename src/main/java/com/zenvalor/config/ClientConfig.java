/*
 * Defines the client-side settings file with the Forge config builder, all inside one static
 * initializer. Each value is defined with a default and, for numbers, an allowed range. The
 * renderer reads the rendering values on every frame through get(). Entries sit under two
 * sections, rendering and enchantments, opened with push and closed with pop. SPEC is built only
 * after every value is defined and is the object registered as the CLIENT config.
 */
package com.zenvalor.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ClientConfig {
    /**
     * Assigned last in the static block, from the same builder that created every value below.
     * Registering it is what makes those values readable.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue RENDER_INPUTS;
    public static final ForgeConfigSpec.BooleanValue RENDER_RESULT;
    public static final ForgeConfigSpec.BooleanValue BOB_RESULT;
    public static final ForgeConfigSpec.DoubleValue RESULT_BOB_SPEED;
    public static final ForgeConfigSpec.DoubleValue RESULT_BOB_AMPLITUDE;
    public static final ForgeConfigSpec.DoubleValue RESULT_ROTATION_SPEED;
    public static final ForgeConfigSpec.DoubleValue RESULT_SCALE;
    public static final ForgeConfigSpec.DoubleValue RESULT_VERTICAL_OFFSET;
    public static final ForgeConfigSpec.BooleanValue RESULT_FULLBRIGHT;
    public static final ForgeConfigSpec.IntValue RESULT_DISPLAY_DURATION_TICKS;
    public static final ForgeConfigSpec.DoubleValue INPUT_SCALE;
    public static final ForgeConfigSpec.DoubleValue INPUT_LEFT_OFFSET;
    public static final ForgeConfigSpec.DoubleValue INPUT_RIGHT_OFFSET;
    public static final ForgeConfigSpec.DoubleValue INPUT_VERTICAL_OFFSET;
    public static final ForgeConfigSpec.DoubleValue INPUT_ROTATION_DEGREES;
    public static final ForgeConfigSpec.BooleanValue BOB_INPUTS;
    public static final ForgeConfigSpec.DoubleValue INPUT_BOB_SPEED;
    public static final ForgeConfigSpec.DoubleValue INPUT_BOB_AMPLITUDE;
    public static final ForgeConfigSpec.BooleanValue INPUT_FULLBRIGHT;
    public static final ForgeConfigSpec.BooleanValue ROMAN_ENCHANTMENT_LEVELS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push nests the following keys, so this one lives in the file as rendering.renderInputs.
        // Every push must be matched by the pop further down.
        builder.push("rendering");
        RENDER_INPUTS = builder
            .comment("Render the two stored anvil input stacks directly on top of the anvil.")
            .define("renderInputs", true);
        RENDER_RESULT = builder
            .comment("Render the last valid calculated anvil result floating above the anvil.")
            .define("renderResult", true);
        BOB_RESULT = builder
            .comment("Make the rendered result bob vertically.")
            .define("bobResult", true);
        // A speed of 0 keeps the sine argument at 0, so the result never moves off its base height
        // even when bobbing is on.
        RESULT_BOB_SPEED = builder
            .comment("Result bobbing speed multiplier.")
            .defineInRange("resultBobSpeed", 1.0D, 0.0D, 20.0D);
        RESULT_BOB_AMPLITUDE = builder
            .comment("Vertical amplitude of result bobbing in blocks.")
            .defineInRange("resultBobAmplitude", 0.04D, 0.0D, 1.0D);
        // A value of 0 makes the renderer skip the spin step, not just turn it slowly.
        RESULT_ROTATION_SPEED = builder
            .comment("Result rotation speed multiplier.")
            .defineInRange("resultRotationSpeed", 1.0D, 0.0D, 20.0D);
        // The minimum of 0.05 keeps the scale above zero, so the item can never collapse to
        // nothing.
        RESULT_SCALE = builder
            .comment("Scale multiplier for the rendered result item.")
            .defineInRange("resultScale", 1.0D, 0.05D, 5.0D);
        RESULT_VERTICAL_OFFSET = builder
            .comment("Additional vertical offset for the rendered result in blocks.")
            .defineInRange("resultVerticalOffset", 0.0D, -2.0D, 2.0D);
        RESULT_FULLBRIGHT = builder
            .comment("Render the result at full brightness regardless of world lighting.")
            .define("resultFullbright", false);
        // The upper bound of 72,000 ticks is one hour at 20 ticks per second. The renderer applies
        // the limit only when the value is above 0.
        RESULT_DISPLAY_DURATION_TICKS = builder
            .comment(
                "Maximum age of a calculated result preview before it stops rendering.",
                "0 means no time limit; it remains until the calculated result is invalidated. 20 ticks = 1 second."
            )
            .defineInRange("resultDisplayDurationTicks", 0, 0, 72_000);
        INPUT_SCALE = builder
            .comment("Scale multiplier for both rendered input items.")
            .defineInRange("inputScale", 1.0D, 0.05D, 5.0D);
        // The defaults of -0.19 and +0.19 place the two inputs symmetrically about the block
        // centre along the anvil's local X axis.
        INPUT_LEFT_OFFSET = builder
            .comment("Horizontal local offset of the first rendered input.")
            .defineInRange("inputLeftOffset", -0.19D, -2.0D, 2.0D);
        INPUT_RIGHT_OFFSET = builder
            .comment("Horizontal local offset of the second rendered input.")
            .defineInRange("inputRightOffset", 0.19D, -2.0D, 2.0D);
        INPUT_VERTICAL_OFFSET = builder
            .comment("Additional vertical offset for both rendered inputs in blocks.")
            .defineInRange("inputVerticalOffset", 0.0D, -2.0D, 2.0D);
        // This angle is added to the fixed 180-degree Z turn the renderer applies to each input.
        INPUT_ROTATION_DEGREES = builder
            .comment("Additional Z-axis rotation applied to rendered input items.")
            .defineInRange("inputRotationDegrees", 0.0D, -360.0D, 360.0D);
        // Input bobbing defaults to off, unlike result bobbing, so by default the inputs lie still
        // on the anvil.
        BOB_INPUTS = builder
            .comment("Make the rendered input items bob vertically.")
            .define("bobInputs", false);
        INPUT_BOB_SPEED = builder
            .comment("Input bobbing speed multiplier.")
            .defineInRange("inputBobSpeed", 1.0D, 0.0D, 20.0D);
        INPUT_BOB_AMPLITUDE = builder
            .comment("Vertical amplitude of input bobbing in blocks.")
            .defineInRange("inputBobAmplitude", 0.02D, 0.0D, 1.0D);
        // When enabled, the fixed full-light value replaces the light sampled above the anvil, for
        // the inputs only.
        INPUT_FULLBRIGHT = builder
            .comment("Render stored input items at full brightness regardless of world lighting.")
            .define("inputFullbright", false);
        builder.pop();

        // This value lives in its own section, so its key in the file is
        // enchantments.romanEnchantmentLevels.
        builder.push("enchantments");
        ROMAN_ENCHANTMENT_LEVELS = builder
            .comment(
                "Display enchantment levels using Roman numerals.",
                "Enabled by default. Disable this to display Arabic numbers instead (for example, 6 instead of VI)."
            )
            .define("romanEnchantmentLevels", true);
        builder.pop();

        // Built after both sections are popped. Defining values after this point would leave them
        // out of SPEC.
        SPEC = builder.build();
    }

    /**
     * The private constructor blocks instances, since the class only holds static config handles.
     */
    private ClientConfig() {
    }
}
