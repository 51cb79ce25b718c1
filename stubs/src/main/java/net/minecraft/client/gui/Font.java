// Stand-in for the game's class of this name (see README).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** Six pixels a character. */
    public int width(Component text) {
        return text.getString().length() * 6;
    }
}
