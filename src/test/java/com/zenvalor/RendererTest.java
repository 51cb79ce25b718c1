/*
 * Builds a client level whose anvil block entity holds a sword with 200 damage, an iron ingot and
 * a stored last result, then runs the mod's block entity renderer and inspects the item
 * submissions it collects. Every check goes through draw, which extracts a fresh render state at a
 * given partial tick and submits it into a new collector. Each draw therefore sees the block
 * entity and the ClientConfig values as they stand at that moment.
 */
package com.zenvalor;

import static com.zenvalor.StoredInputsTest.sword;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenvalor.client.ZenvaLorRenderer;
import com.zenvalor.client.renderer.state.ZenvaLorRenderState;
import com.zenvalor.config.ClientConfig;
import com.zenvalor.init.ModBlockEntities;
import com.zenvalor.world.level.block.entity.ZenvaLorBlockEntity;

import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.ItemSubmission;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RendererTest extends GameTestBase {
    private ZenvaLorRenderer renderer;
    private Level level;
    private ZenvaLorBlockEntity anvil;

    /** A client's anvil holding a sword and an ingot, whose last result was set at game time 0. */
    @BeforeEach
    void placeAnvil() {
        // The renderer is looked up in the renderer registry by the mod's block entity type, so
        // the cast throws ClassCastException if another renderer was registered for that type.
        renderer = (ZenvaLorRenderer) BlockEntityRenderers.createEntityRenderers(
            new BlockEntityRendererProvider.Context(new ItemModelResolver())).get(ModBlockEntities.VISUAL_ANVIL.get());
        level = new Level(true);
        // Sky light 10 with no block light packs to 10 << 20, the light the first test expects on
        // the result.
        level.skyLight = 10;
        level.setBlock(ANVIL, Blocks.ANVIL.defaultBlockState(), Block.UPDATE_ALL);
        anvil = (ZenvaLorBlockEntity) level.getBlockEntity(ANVIL);
        anvil.setItem(0, sword(200));
        anvil.setItem(1, new ItemStack(Items.IRON_INGOT));
        // The drawn result is this stored stack, not one worked out from the inputs, and its set
        // time starts the display duration that the last test counts down.
        anvil.setLastResult(sword(137));
    }

    private List<ItemSubmission> draw(float partialTick) {
        ZenvaLorRenderState state = renderer.createRenderState();
        renderer.extractRenderState(anvil, state, partialTick, new Vec3(0, 0, 0), null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return collector.items;
    }

    /**
     * Reads the translation column of the pose, which is where the item's origin lands relative to
     * the anvil's block corner.
     */
    private static Vector3f at(ItemSubmission item) {
        return item.pose().getTranslation(new Vector3f());
    }

    @Test
    void drawsTheInputsOnTheAnvilAndTheResultAboveIt() {
        assertInstanceOf(ZenvaLorRenderer.class, renderer);
        List<ItemSubmission> drawn = draw(0.0F);
        // The two inputs come first in FIXED context and the result comes last in GROUND context,
        // so index 2 is the result.
        assertEquals(List.of(ItemDisplayContext.FIXED, ItemDisplayContext.FIXED, ItemDisplayContext.GROUND),
            drawn.stream().map(ItemSubmission::context).toList());
        assertEquals(137, drawn.get(2).stack().getDamageValue());
        assertEquals(1.02F, at(drawn.get(0)).y, 1e-4);
        // 1.27 is the result's resting height at partial tick 0, and the bobbing test adds its
        // sine term to this same value.
        assertEquals(1.27F, at(drawn.get(2)).y, 1e-4);
        assertEquals(10 << 20, drawn.get(2).light());
    }

    @Test
    void switchesOffsetsScaleAndLight() {
        ClientConfig.RENDER_INPUTS.set(false);
        ClientConfig.BOB_RESULT.set(false);
        ClientConfig.RESULT_ROTATION_SPEED.set(0.0D);
        ClientConfig.RESULT_VERTICAL_OFFSET.set(0.5D);
        ClientConfig.RESULT_SCALE.set(2.0D);
        ClientConfig.RESULT_FULLBRIGHT.set(true);
        ItemSubmission result = draw(5.0F).get(0);
        // With bobbing off and no spin, the result sits over the block's center (0.5, 0.5) at 1.27
        // + 0.5 = 1.77, and comparing strings demands those exact floats.
        assertEquals(new Vector3f(0.5F, 1.77F, 0.5F).toString(), at(result).toString());
        // A scale setting of 2.0 shows up as a matrix scale of 1.5, so the setting is not used as
        // the scale directly.
        assertEquals(1.5F, result.pose().getScale(new Vector3f()).x, 1e-4);
        // 15728880 packs block light 15 (15 << 4 = 240) with sky light 15 (15 << 20 = 15728640),
        // replacing the level's sky light of 10.
        assertEquals(15728880, result.light());

        ClientConfig.RENDER_INPUTS.set(true);
        ClientConfig.RENDER_RESULT.set(false);
        ClientConfig.INPUT_VERTICAL_OFFSET.set(-0.5D);
        ClientConfig.INPUT_FULLBRIGHT.set(true);
        List<ItemSubmission> inputs = draw(5.0F);
        assertEquals(2, inputs.size());
        // The -0.5 input offset lowers the input from 1.02 to 0.52.
        assertEquals(0.52F, at(inputs.get(1)).y, 1e-4);
        assertEquals(15728880, inputs.get(1).light());
    }

    @Test
    void theResultBobsSpinsAndExpires() {
        ClientConfig.RENDER_INPUTS.set(false);
        ClientConfig.RESULT_ROTATION_SPEED.set(0.0D);
        // At partial tick 5 the bob adds sin(0.5) × 0.04, about 0.0192, to the resting height.
        assertEquals(1.27F + (float) Math.sin(0.5F) * 0.04F, at(draw(5.0F).get(0)).y, 1e-4);
        ClientConfig.RESULT_ROTATION_SPEED.set(1.0D);
        assertNotEquals(draw(0.0F).get(0).pose(), draw(5.0F).get(0).pose());

        // Five ticks after the result was set it still shows, and the sixth tick hides it, so the
        // result stays up while the elapsed ticks are at most the duration.
        ClientConfig.RESULT_DISPLAY_DURATION_TICKS.set(5);
        for (int tick = 0; tick < 5; tick++) {
            level.tick();
        }
        // Inputs are off, so a size of 1 means only the result was drawn.
        assertEquals(1, draw(0.0F).size());
        level.tick();
        assertEquals(0, draw(0.0F).size());
    }
}
