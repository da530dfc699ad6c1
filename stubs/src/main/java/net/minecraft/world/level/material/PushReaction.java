// Stand-in of Minecraft's net.minecraft.world.level.material.PushReaction for this project.
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, DESTROY, BLOCK }
