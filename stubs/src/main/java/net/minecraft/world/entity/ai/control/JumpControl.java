// Stand-in of Minecraft's net.minecraft.world.entity.ai.control.JumpControl for this project.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class JumpControl implements Control {
    private final Mob mob;
    protected boolean jump;

    public JumpControl(Mob mob) { this.mob = mob; }

    public void jump() { this.jump = true; }

    public void tick() {
        this.mob.setJumping(this.jump);
        this.jump = false;
    }
}
