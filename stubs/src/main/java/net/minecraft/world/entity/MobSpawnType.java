// Stand-in of Minecraft's net.minecraft.world.entity.MobSpawnType for this project.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWNER, STRUCTURE, MOB_SUMMONED, EVENT, SPAWN_EGG, TRIAL_SPAWNER;

    public static boolean isSpawner(MobSpawnType type) { return type == SPAWNER || type == TRIAL_SPAWNER; }
}
