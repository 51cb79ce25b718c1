// Stand-in for the game's class of this name (see README).
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
