// Stand-in of Minecraft's net.minecraft.client.Options for this project.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.Arrays;
import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
    public KeyMapping[] keyMappings = {keyUse, keyInventory};
    /**
     * Stays first person, as no setter exists here, unlike the game's options.
     */
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() { return cameraType; }

    public void addKeyMapping(KeyMapping mapping) {
        keyMappings = Arrays.copyOf(keyMappings, keyMappings.length + 1);
        keyMappings[keyMappings.length - 1] = mapping;
    }
}
