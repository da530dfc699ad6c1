// Stand-in of Minecraft's net.minecraft.client.KeyboardHandler for this project.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.screens.Screen;
import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /**
     * The window handle is ignored, unlike the game, which drops events from other windows.
     */
    public void keyPress(long window, int key, int scanCode, int action, int modifiers) {
        minecraft.getWindow().keyState(key, action != GLFW.GLFW_RELEASE);
        InputConstants.Key k = InputConstants.getKey(key, scanCode);
        Screen screen = minecraft.screen;
        if (screen != null) {
            if (action != GLFW.GLFW_RELEASE) screen.keyPressed(key, scanCode, modifiers);
            return;
        }
        if (action == GLFW.GLFW_RELEASE) {
            KeyMapping.set(k, false);
        } else {
            KeyMapping.set(k, true);
            KeyMapping.click(k);
        }
    }

    public void charTyped(long window, int codePoint, int modifiers) {
        if (minecraft.screen != null && Character.charCount(codePoint) == 1) minecraft.screen.charTyped((char) codePoint, modifiers);
    }
}
