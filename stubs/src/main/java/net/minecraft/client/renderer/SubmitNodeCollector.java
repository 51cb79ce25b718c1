// Stand-in for the game's class of this name (see README).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/** Records each item submitted for drawing with its pose and light. */
public class SubmitNodeCollector {
    public record ItemSubmission(ItemStack stack, ItemDisplayContext context, Matrix4f pose, int light, int overlay) {
    }

    public final List<ItemSubmission> items = new ArrayList<>();

    public void submitItem(Matrix4f pose, ItemDisplayContext context, ItemStack stack, int light, int overlay) {
        items.add(new ItemSubmission(stack, context, new Matrix4f(pose), light, overlay));
    }
}
