// Stand-in for the game's class of this name (see README).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item("Air", 64, 0, null, Blocks.AIR));
    public static final Item STONE = register("stone", new Item("Stone", 64, 0, null, Blocks.STONE));
    public static final Item TORCH = register("torch", new Item("Torch", 64, 0, null, Blocks.TORCH));
    public static final Item ANVIL = register("anvil", new Item("Anvil", 64, 0, null, Blocks.ANVIL));
    public static final Item CHIPPED_ANVIL = register("chipped_anvil", new Item("Chipped Anvil", 64, 0, null, Blocks.CHIPPED_ANVIL));
    public static final Item DAMAGED_ANVIL = register("damaged_anvil", new Item("Damaged Anvil", 64, 0, null, Blocks.DAMAGED_ANVIL));
    public static final Item IRON_INGOT = register("iron_ingot", new Item("Iron Ingot", 64, 0, null, null));
    public static final Item DIAMOND = register("diamond", new Item("Diamond", 64, 0, null, null));
    public static final Item IRON_SWORD = register("iron_sword", new Item("Iron Sword", 1, 250, IRON_INGOT, null));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item("Iron Pickaxe", 1, 250, IRON_INGOT, null));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item("Enchanted Book", 1, 0, null, null));

    private Items() {
    }

    private static Item register(String path, Item item) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(path), item);
    }

    public static Item byId(Identifier id) {
        Item item = BuiltInRegistries.ITEM.getValue(id);
        return item == null ? AIR : item;
    }

    public static Item byBlock(Block block) {
        // Only these six items are searched, so any other block gives AIR; the game looks blocks
        // up in its map of every block item.
        for (Item item : new Item[] {AIR, STONE, TORCH, ANVIL, CHIPPED_ANVIL, DAMAGED_ANVIL}) {
            if (item.getBlock() == block) {
                return item;
            }
        }
        return AIR;
    }
}
