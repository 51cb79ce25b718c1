// Stand-in for the game's class of this name (see README).
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(false, true);
    public static final Block STONE = new Block(true, false);
    /** Lets a falling block through but cannot be replaced by it, so the block breaks there. */
    public static final Block TORCH = new Block(false, false);
    public static final Block ANVIL = new AnvilBlock();
    public static final Block CHIPPED_ANVIL = new AnvilBlock();
    public static final Block DAMAGED_ANVIL = new AnvilBlock();

    private Blocks() {
    }
}
