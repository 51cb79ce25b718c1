// Stand-in for the game's class of this name (see README).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Records what a screen draws. */
public class GuiGraphicsExtractor {
    public record Text(String text, int x, int y, int color) {
    }

    public final List<Text> texts = new ArrayList<>();
    public final List<int[]> fills = new ArrayList<>();

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fills.add(new int[] {minX, minY, maxX, maxY, color});
    }

    /** Like the game's text renderer, fully transparent text (alpha 0) is not drawn. */
    public void text(Font font, Component text, int x, int y, int color) {
        if (color >>> 24 == 0) return;
        texts.add(new Text(text.getString(), x, y, color));
    }
}
