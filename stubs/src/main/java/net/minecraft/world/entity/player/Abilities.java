// Stand-in of Minecraft's net.minecraft.world.entity.player.Abilities for this project.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
}
