/*
 * Draws an anvil block entity's two stored input stacks lying flat on its top face, and its last
 * computed result floating above it. Each frame the work is split in two steps. extractRenderState
 * copies config values, light, facing, game time and resolved item models into a
 * ZenvaLorRenderState. submit then places the items using only that state, so extraction must run
 * first. The two inputs and the result share one placement recipe: centre the item, turn it to the
 * anvil's facing, add bob, then scale.
 */
package com.zenvalor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenvalor.client.renderer.state.ZenvaLorRenderState;
import com.zenvalor.config.ClientConfig;
import com.zenvalor.world.level.block.entity.ZenvaLorBlockEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class ZenvaLorRenderer implements BlockEntityRenderer<ZenvaLorBlockEntity, ZenvaLorRenderState> {
    /**
     * Taken from the provider context and used to turn the block entity's ItemStacks into drawable
     * item model states.
     */
    private final ItemModelResolver itemModelResolver;

    public ZenvaLorRenderer(BlockEntityRendererProvider.Context context) {
        this.itemModelResolver = context.itemModelResolver();
    }

    @Override
    public ZenvaLorRenderState createRenderState() {
        return new ZenvaLorRenderState();
    }

    @Override
    public void extractRenderState(
        ZenvaLorBlockEntity blockEntity,
        ZenvaLorRenderState state,
        float partialTickTime,
        Vec3 cameraPosition,
        ModelFeatureRenderer.@Nullable CrumblingOverlay crumblingOverlay
    ) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTickTime, cameraPosition, crumblingOverlay);
        // All three item states are cleared before any update is attempted. When an update below
        // is skipped, the state stays empty and submitInput or submitResult returns early instead
        // of drawing a model left from an earlier frame.
        state.firstInput.clear();
        state.secondInput.clear();
        state.result.clear();

        // Config is read again on every extraction, so edits to the client file show up on the
        // next frame without any reload.
        state.renderInputs = ClientConfig.RENDER_INPUTS.get();
        state.renderResult = ClientConfig.RENDER_RESULT.get();
        state.bobResult = ClientConfig.BOB_RESULT.get();
        state.bobInputs = ClientConfig.BOB_INPUTS.get();
        state.resultBobSpeed = ClientConfig.RESULT_BOB_SPEED.get().floatValue();
        state.resultBobAmplitude = ClientConfig.RESULT_BOB_AMPLITUDE.get().floatValue();
        state.resultRotationSpeed = ClientConfig.RESULT_ROTATION_SPEED.get().floatValue();
        state.resultScale = ClientConfig.RESULT_SCALE.get().floatValue();
        state.resultVerticalOffset = ClientConfig.RESULT_VERTICAL_OFFSET.get().floatValue();
        state.inputScale = ClientConfig.INPUT_SCALE.get().floatValue();
        state.inputLeftOffset = ClientConfig.INPUT_LEFT_OFFSET.get().floatValue();
        state.inputRightOffset = ClientConfig.INPUT_RIGHT_OFFSET.get().floatValue();
        state.inputVerticalOffset = ClientConfig.INPUT_VERTICAL_OFFSET.get().floatValue();
        state.inputRotationDegrees = ClientConfig.INPUT_ROTATION_DEGREES.get().floatValue();
        state.inputBobSpeed = ClientConfig.INPUT_BOB_SPEED.get().floatValue();
        state.inputBobAmplitude = ClientConfig.INPUT_BOB_AMPLITUDE.get().floatValue();

        Direction facing = blockEntity.getBlockState().getValue(AnvilBlock.FACING);
        // Negating the facing's yaw makes the later Y rotation line the inputs up with the anvil's
        // orientation.
        state.facingRotation = -facing.toYRot();
        // Adding partialTickTime to game time keeps bobbing and spinning smooth between ticks.
        // Without a level, time is just the partial tick.
        state.time = blockEntity.getLevel() == null ? partialTickTime : blockEntity.getLevel().getGameTime() + partialTickTime;
        // Light is sampled at the block above, where the items sit. Without a level it falls back
        // to the lightCoords value the super call stored.
        int normalLight = blockEntity.getLevel() == null
            ? state.lightCoords
            : LightCoordsUtil.getLightCoords(blockEntity.getLevel(), blockEntity.getBlockPos().above());
        // 15728880 is full block and sky light
        state.inputLightCoords = ClientConfig.INPUT_FULLBRIGHT.get() ? 15728880 : normalLight;
        state.resultLightCoords = ClientConfig.RESULT_FULLBRIGHT.get() ? 15728880 : normalLight;

        int maxResultAgeTicks = ClientConfig.RESULT_DISPLAY_DURATION_TICKS.get();
        // A negative lastResultSetGameTime skips expiry, and so does a limit of 0. Example: with a
        // limit of 100 and a result set at tick 1000, it still shows at tick 1100 (age 100) and
        // hides at tick 1101 (age 101 > 100).
        if (state.renderResult
            && maxResultAgeTicks > 0
            && blockEntity.getLevel() != null
            && blockEntity.getLastResultSetGameTime() >= 0L
            && blockEntity.getLevel().getGameTime() - blockEntity.getLastResultSetGameTime() > maxResultAgeTicks) {
            state.renderResult = false;
        }

        // The packed block position is truncated to an int. The slots use seed, seed + 1 and seed
        // + 2, so each slot gets its own seed.
        int seed = (int) blockEntity.getBlockPos().asLong();
        if (state.renderInputs && blockEntity.getLevel() != null) {
            // Inputs resolve with the FIXED display context, while the result below uses GROUND.
            this.itemModelResolver.updateForTopItem(
                state.firstInput,
                blockEntity.getItem(0),
                ItemDisplayContext.FIXED,
                blockEntity.getLevel(),
                null,
                seed
            );
            this.itemModelResolver.updateForTopItem(
                state.secondInput,
                blockEntity.getItem(1),
                ItemDisplayContext.FIXED,
                blockEntity.getLevel(),
                null,
                seed + 1
            );
        }

        if (state.renderResult && blockEntity.getLevel() != null) {
            this.itemModelResolver.updateForTopItem(
                state.result,
                blockEntity.getLastResult(),
                ItemDisplayContext.GROUND,
                blockEntity.getLevel(),
                null,
                seed + 2
            );
        }
    }

    @Override
    public void submit(
        ZenvaLorRenderState state,
        PoseStack poseStack,
        SubmitNodeCollector submitNodeCollector,
        CameraRenderState camera
    ) {
        if (state.renderInputs) {
            submitInput(state.firstInput, state.inputLeftOffset, 0.0F, state, poseStack, submitNodeCollector);
            // A phase of 6 ticks shifts the second input's bob, so the two inputs do not rise and
            // fall in step.
            submitInput(state.secondInput, state.inputRightOffset, 6.0F, state, poseStack, submitNodeCollector);
        }

        if (state.renderResult) {
            submitResult(state, poseStack, submitNodeCollector);
        }
    }

    private void submitInput(
        ItemStackRenderState item,
        float localX,
        float phase,
        ZenvaLorRenderState state,
        PoseStack poseStack,
        SubmitNodeCollector submitNodeCollector
    ) {
        if (item.isEmpty()) {
            return;
        }

        poseStack.pushPose();
        // Height 1.02 puts the inputs just above the top face at y 1.0.
        double y = 1.02D + state.inputVerticalOffset;
        if (state.bobInputs) {
            // The bob is sin((time + phase) / 10 × speed) × amplitude. At speed 1 one cycle takes
            // about 63 ticks. With the default amplitude of 0.02 the item moves between 1.00 and
            // 1.04.
            y += Mth.sin((state.time + phase) / 10.0F * state.inputBobSpeed) * state.inputBobAmplitude;
        }

        // The order matters: move to the block centre, turn to the facing, and only then shift
        // along local X. This way the left and right offsets follow the anvil's rotation. The X
        // rotation of 90 degrees lays the item flat.
        poseStack.translate(0.5D, y, 0.5D);
        poseStack.mulPose(Axis.YP.rotationDegrees(state.facingRotation));
        poseStack.translate(localX, 0.0D, 0.0D);
        poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(180.0F + state.inputRotationDegrees));
        // Models deeper than a flat sprite get the larger base scale, 0.32 instead of 0.24. The
        // configured input scale then multiplies either one.
        float baseScale = isGui3d(item) ? 0.32F : 0.24F;
        float scale = baseScale * state.inputScale;
        poseStack.scale(scale, scale, scale);
        item.submit(poseStack, submitNodeCollector, state.inputLightCoords, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }

    private void submitResult(ZenvaLorRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector) {
        ItemStackRenderState item = state.result;
        if (item.isEmpty()) {
            return;
        }

        poseStack.pushPose();
        // The result floats at 1.27, a quarter block above the inputs.
        double y = 1.27D + state.resultVerticalOffset;
        if (state.bobResult) {
            y += Mth.sin(state.time / 10.0F * state.resultBobSpeed) * state.resultBobAmplitude;
        }

        poseStack.translate(0.5D, y, 0.5D);
        poseStack.mulPose(Axis.YP.rotationDegrees(state.facingRotation));
        // The spin is in radians: time / 20 × speed. At speed 1 that is one radian per second,
        // about 6.3 seconds per turn. A speed of 0 skips the rotation entirely.
        if (state.resultRotationSpeed != 0.0F) {
            poseStack.mulPose(Axis.YP.rotation(state.time / 20.0F * state.resultRotationSpeed));
        }

        float scale = state.resultScale;
        if (!isGui3d(item)) {
            // Flat items are drawn at three quarters of the configured result scale.
            scale *= 0.75F;
        }
        poseStack.scale(scale, scale, scale);
        item.submit(poseStack, submitNodeCollector, state.resultLightCoords, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }

    private static boolean isGui3d(ItemStackRenderState item) {
        // The test compares the model's depth with one sixteenth of a block. A depth of exactly
        // 0.0625 counts as flat, and only a deeper model counts as 3D.
        return item.getModelBoundingBox().getZsize() > 0.0625D;
    }
}
