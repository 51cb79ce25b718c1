// Stand-in for the game's class of this name (see README).
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name) {
}
