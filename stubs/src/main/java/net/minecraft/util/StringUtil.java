// Stand-in for the game's class of this name (see README).
package net.minecraft.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }

    /** Drops the section sign, control characters and DEL, which chat cannot carry. */
    public static String filterText(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c != '\u00a7' && c >= ' ' && c != 127) {
                out.append(c);
            }
        }
        return out.toString();
    }
}
