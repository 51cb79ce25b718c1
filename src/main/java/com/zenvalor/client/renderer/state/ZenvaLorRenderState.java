/*
 * Carries one anvil's per-frame snapshot from extractRenderState to submit in the renderer. It
 * holds three item model states plus copied config values, light, facing and animation time, so
 * submitting reads neither the block entity nor the config.
 */
package com.zenvalor.client.renderer.state;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public final class ZenvaLorRenderState extends BlockEntityRenderState {
    public final ItemStackRenderState firstInput = new ItemStackRenderState();
    public final ItemStackRenderState secondInput = new ItemStackRenderState();
    public final ItemStackRenderState result = new ItemStackRenderState();
    public int inputLightCoords;
    public int resultLightCoords;
    public float facingRotation;
    /**
     * Holds game time plus partial tick, counted in ticks. The bob and spin formulas both divide
     * this value.
     */
    public float time;
    public boolean renderInputs;
    public boolean renderResult;
    public boolean bobResult;
    public boolean bobInputs;
    public float resultBobSpeed;
    public float resultBobAmplitude;
    public float resultRotationSpeed;
    public float resultScale;
    public float resultVerticalOffset;
    public float inputScale;
    public float inputLeftOffset;
    public float inputRightOffset;
    public float inputVerticalOffset;
    public float inputRotationDegrees;
    public float inputBobSpeed;
    public float inputBobAmplitude;
}
