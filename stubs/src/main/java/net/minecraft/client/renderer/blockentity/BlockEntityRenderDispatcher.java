// Stand-in of Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher for this project.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
