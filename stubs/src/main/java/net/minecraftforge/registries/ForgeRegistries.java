// Stand-in for Forge's class of this name (see README).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new Registry<>();

    private ForgeRegistries() {
    }
}
