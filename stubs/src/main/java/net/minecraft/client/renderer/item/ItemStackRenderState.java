// Stand-in for the game's class of this name (see README).
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public class ItemStackRenderState {
    private static final AABB BLOCK = new AABB(0, 0, 0, 1, 1, 1);
    private static final AABB FLAT = new AABB(0, 0, 7.5 / 16, 1, 1, 8.5 / 16);

    ItemStack stack = ItemStack.EMPTY;
    ItemDisplayContext context = ItemDisplayContext.GROUND;

    public void clear() {
        stack = ItemStack.EMPTY;
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    /** Block items are full cubes; other items are flat, one pixel thick. */
    public AABB getModelBoundingBox() {
        return stack.getItem().getBlock() != null ? BLOCK : FLAT;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        collector.submitItem(poseStack.last(), context, stack, light, overlay);
    }
}
