// Stand-in of Minecraft's net.minecraft.world.entity.SpawnGroupData for this project.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
