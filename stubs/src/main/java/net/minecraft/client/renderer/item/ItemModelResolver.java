// Stand-in for the game's class of this name (see README).
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class ItemModelResolver {
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context,
                                 @Nullable Level level, @Nullable Entity owner, int seed) {
        // Only stores the stack and context, where the game resolves the item's model here.
        state.stack = stack.copy();
        state.context = context;
    }
}
