/*
 * Intercepts translation lookups for enchantment.level.N keys on the client and returns text from
 * EnchantmentLevelFormatter instead of the language file. Other keys are left to the normal
 * lookup.
 */
package com.zenvalor.mixin.client;

import com.zenvalor.config.ClientConfig;
import com.zenvalor.util.EnchantmentLevelFormatter;

import net.minecraft.locale.Language;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Formats every enchantment level displayed through the selected language's
 * standard `enchantment.level.N` translations.
 */
@Mixin(value = Language.class, remap = false)
public abstract class LanguageMixin {
    private static final String PREFIX = "enchantment.level.";

    @Inject(
            method = "getOrDefault(Ljava/lang/String;)Ljava/lang/String;",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void zenvalor$formatEnchantmentLevel(String key, CallbackInfoReturnable<String> callback) {
        if (!key.startsWith(PREFIX)) {
            return;
        }

        try {
            // Suffixes that are not integers, such as enchantment.level.x, throw and fall through
            // to vanilla. Values outside 1 to 255 do as well.
            int level = Integer.parseInt(key.substring(PREFIX.length()));
            if (level < 1 || level > 255) {
                return;
            }
            boolean roman = ClientConfig.ROMAN_ENCHANTMENT_LEVELS.get();
            // In Roman mode, levels 1 to 10 keep their language-file text, so only 11 and above
            // are formatted. With Roman off, every level from 1 to 255 is formatted.
            if (roman && level <= 10) {
                return;
            }
            callback.setReturnValue(EnchantmentLevelFormatter.format(level, roman));
        } catch (NumberFormatException ignored) {
            // Not one of the numbered enchantment-level keys.
        }
    }
}
