// Stand-in for the game's class of this name (see README).
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;

import java.util.List;

public interface Component {
    /** Saved as plain text. */
    Codec<Component> CODEC = Codec.STRING.xmap(Component::literal, Component::getString);

    String getString();

    Style getStyle();

    List<Component> getSiblings();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
