// Stand-in of Minecraft's net.minecraft.world.entity.monster.Enemy for this project.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
