// Stand-in of Minecraft's net.minecraft.client.resources.sounds.SimpleSoundInstance for this project.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;

    public SimpleSoundInstance(ResourceLocation location) {
        this.location = location;
    }

    /**
     * Pitch and volume are ignored here; Minecraft keeps them on the sound.
     */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound.getLocation());
    }

    @Override public ResourceLocation getLocation() { return location; }
}
