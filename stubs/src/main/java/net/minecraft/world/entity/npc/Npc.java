// Stand-in of Minecraft's net.minecraft.world.entity.npc.Npc for this project.
package net.minecraft.world.entity.npc;

public interface Npc {
}
