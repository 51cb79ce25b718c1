package com.zenvalor.init;

import com.zenvalor.world.level.block.entity.ZenvaLorBlockEntity;

import java.util.Set;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Exposes the visual-state storage for the existing vanilla anvil blocks.
 */
public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "zenvalor");

    /**
     * Only these three vanilla anvil blocks can hold a ZenvaLorBlockEntity, so any other anvil
     * block must be added to this set before it gets visual storage.
     */
    public static final RegistryObject<BlockEntityType<ZenvaLorBlockEntity>> VISUAL_ANVIL =
            REGISTRY.register("visual_anvil", () -> new BlockEntityType<>(
                    ZenvaLorBlockEntity::new,
                    Set.of(Blocks.ANVIL, Blocks.CHIPPED_ANVIL, Blocks.DAMAGED_ANVIL)
            ));

    private ModBlockEntities() {
    }
}
