// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.PanicGoal for this project.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected double posX, posY, posZ;
    protected boolean isRunning;

    public PanicGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speedModifier = speed;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() { return this.shouldPanic() && this.findRandomPosition(); }

    protected boolean shouldPanic() { return this.mob.getLastHurtByMob() != null || this.mob.isOnFire(); }

    protected boolean findRandomPosition() {
        Vec3 v = DefaultRandomPos.getPos(this.mob, 5, 4);
        if (v == null) return false;
        this.posX = v.x;
        this.posY = v.y;
        this.posZ = v.z;
        return true;
    }

    public boolean isRunning() { return this.isRunning; }

    @Override
    public void start() {
        this.mob.getNavigation().moveTo(this.posX, this.posY, this.posZ, this.speedModifier);
        this.isRunning = true;
    }

    @Override public void stop() { this.isRunning = false; }
    @Override public boolean canContinueToUse() { return !this.mob.getNavigation().isDone(); }
}
