// Stand-in of Minecraft's net.minecraft.client.resources.sounds.SoundInstance for this project.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();
}
