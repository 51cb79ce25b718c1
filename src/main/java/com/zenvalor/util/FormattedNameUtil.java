/*
 * Builds an item name component, turning &-codes into styles when the setting is on and otherwise
 * using the raw text.
 */
package com.zenvalor.util;

import com.zenvalor.config.ServerConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

/** Small Bukkit-style {@code &}-colour support for item names. */
public final class FormattedNameUtil {
    public static Component component(String rawName) {
        if (!ServerConfig.ALLOW_FORMATTED_NAMES.get() || rawName.indexOf('&') < 0) {
            return Component.literal(rawName);
        }
        MutableComponent root = Component.empty();
        StringBuilder part = new StringBuilder();
        Style style = Style.EMPTY;
        for (int i = 0; i < rawName.length(); i++) {
            char c = rawName.charAt(i);
            // An & with no following character or with an unknown code is kept as text. Example:
            // Ab&cCd gives Ab unstyled and Cd in the style from code c.
            if (c == '&' && i + 1 < rawName.length()) {
                ChatFormatting format = ChatFormatting.getByCode(rawName.charAt(i + 1));
                if (format != null) {
                    append(root, part, style);
                    // Styles accumulate: each code is applied on top of the current style.
                    style = style.applyLegacyFormat(format);
                    i++;
                    continue;
                }
            }
            part.append(c);
        }
        append(root, part, style);
        return root;
    }

    /**
     * Flushes the pending text as one styled segment and clears the buffer; empty text adds
     * nothing.
     */
    private static void append(MutableComponent root, StringBuilder part, Style style) {
        if (part.length() == 0) return;
        root.append(Component.literal(part.toString()).setStyle(style));
        part.setLength(0);
    }

    private FormattedNameUtil() {}
}
