// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.RandomStrollGoal for this project.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected double wantedX, wantedY, wantedZ;
    protected final double speedModifier;
    protected int interval;
    protected boolean forceTrigger;
    private final boolean checkNoActionTime;

    public RandomStrollGoal(PathfinderMob mob, double speed) { this(mob, speed, 120); }
    public RandomStrollGoal(PathfinderMob mob, double speed, int interval) { this(mob, speed, interval, true); }

    public RandomStrollGoal(PathfinderMob mob, double speed, int interval, boolean checkNoActionTime) {
        this.mob = mob;
        this.speedModifier = speed;
        this.interval = interval;
        this.checkNoActionTime = checkNoActionTime;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (this.mob.isVehicle()) return false;
        if (!this.forceTrigger) {
            if (this.checkNoActionTime && this.mob.getNoActionTime() >= 100) return false;
            if (this.mob.getRandom().nextInt(reducedTickDelay(this.interval)) != 0) return false;
        }
        Vec3 v = this.getPosition();
        if (v == null) return false;
        this.wantedX = v.x;
        this.wantedY = v.y;
        this.wantedZ = v.z;
        this.forceTrigger = false;
        return true;
    }

    @Nullable protected Vec3 getPosition() { return DefaultRandomPos.getPos(this.mob, 10, 7); }
    @Override public boolean canContinueToUse() { return !this.mob.getNavigation().isDone() && !this.mob.isVehicle(); }
    @Override public void start() { this.mob.getNavigation().moveTo(this.wantedX, this.wantedY, this.wantedZ, this.speedModifier); }
    @Override public void stop() { this.mob.getNavigation().stop(); super.stop(); }
}
