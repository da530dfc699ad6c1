// Stand-in of Minecraft's net.minecraft.world.entity.MobCategory for this project.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC;

    public int getDespawnDistance() { return 128; }
}
