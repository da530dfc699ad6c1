// Stand-in of Minecraft's net.minecraft.world.entity.player.Abilities for this project.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
    private float flyingSpeed = 0.05F, walkingSpeed = 0.1F;

    public float getFlyingSpeed() { return this.flyingSpeed; }
    public float getWalkingSpeed() { return this.walkingSpeed; }
}
