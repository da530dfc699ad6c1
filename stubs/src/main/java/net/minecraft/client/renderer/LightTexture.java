// Stand-in of Minecraft's net.minecraft.client.renderer.LightTexture for this project.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = 0xF000F0;
}
