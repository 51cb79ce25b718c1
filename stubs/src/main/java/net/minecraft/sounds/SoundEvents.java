// Stand-in for the game's class of this name (see README).
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent ANVIL_USE = new SoundEvent(Identifier.withDefaultNamespace("block.anvil.use"));

    private SoundEvents() {
    }
}
