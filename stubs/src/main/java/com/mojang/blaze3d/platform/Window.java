// Stand-in of Minecraft's com.mojang.blaze3d.platform.Window for this project.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int guiScaledWidth, guiScaledHeight;

    public Window(int guiScaledWidth, int guiScaledHeight) { this.guiScaledWidth = guiScaledWidth; this.guiScaledHeight = guiScaledHeight; }

    /**
     * Returns a fixed handle, whereas Minecraft returns the GLFW window handle.
     */
    public long getWindow() { return 1L; }
    public int getGuiScaledWidth() { return guiScaledWidth; }
    public int getGuiScaledHeight() { return guiScaledHeight; }

    public void keyState(int key, boolean down) { InputConstants.setKeyDown(key, down); }
}
