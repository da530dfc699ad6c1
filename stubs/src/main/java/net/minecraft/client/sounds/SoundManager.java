// Stand-in of Minecraft's net.minecraft.client.sounds.SoundManager for this project.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    /**
     * Only records the sound; Minecraft plays it.
     */
    public void play(SoundInstance sound) { played.add(sound); }

    public List<SoundInstance> played() { return played; }
}
