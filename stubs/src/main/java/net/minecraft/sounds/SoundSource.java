// Stand-in of Minecraft's net.minecraft.sounds.SoundSource for this project.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, HOSTILE, NEUTRAL, PLAYERS
}
