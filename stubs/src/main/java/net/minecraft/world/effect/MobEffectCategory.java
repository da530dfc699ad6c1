// Stand-in of Minecraft's net.minecraft.world.effect.MobEffectCategory for this project.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
