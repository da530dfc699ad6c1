// Stand-in of Minecraft's net.minecraft.client.MouseHandler for this project.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.ClientHooks;
import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private int activeButton = -1;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public void onPress(long window, int button, int action, int modifiers) {
        boolean press = action == GLFW.GLFW_PRESS;
        Screen screen = minecraft.screen;
        if (screen != null) {
            if (press) {
                activeButton = button;
                // Positions reach the screen in raw window pixels, without the game's scaling to
                // GUI size.
                screen.mouseClicked(xpos, ypos, button);
            } else {
                activeButton = -1;
                screen.mouseReleased(xpos, ypos, button);
            }
            return;
        }
        InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(button);
        KeyMapping.set(key, press);
        if (press) KeyMapping.click(key);
    }

    public void onScroll(long window, double xOffset, double yOffset) {
        Screen screen = minecraft.screen;
        // Without a screen, scrolling is dropped, while the game moves the hotbar selection.
        if (screen == null) return;
        if (!ClientHooks.onScreenMouseScrollPre(screen, xpos, ypos, xOffset, yOffset)) {
            if (!screen.mouseScrolled(xpos, ypos, xOffset, yOffset)) ClientHooks.onScreenMouseScrollPost(screen, xpos, ypos, xOffset, yOffset);
        }
    }

    public void onMove(long window, double x, double y) {
        double dx = x - xpos, dy = y - ypos;
        xpos = x;
        ypos = y;
        if (minecraft.screen != null && activeButton != -1) minecraft.screen.mouseDragged(x, y, activeButton, dx, dy);
    }

    public double xpos() { return xpos; }

    public double ypos() { return ypos; }
}
