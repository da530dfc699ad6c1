// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal for this project.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import org.jetbrains.annotations.Nullable;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    private final boolean mustReach;
    private int unseenTicks;
    @Nullable protected LivingEntity targetMob;
    protected int unseenMemoryTicks = 60;

    public TargetGoal(Mob mob, boolean mustSee) { this(mob, mustSee, false); }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.mob = mob;
        this.mustSee = mustSee;
        this.mustReach = mustReach;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.mob.getTarget();
        if (target == null) target = this.targetMob;
        // Minecraft also stops for a target on the same team or an invulnerable player; this stub
        // does not.
        if (target == null || !this.mob.canAttack(target)) return false;
        double d = this.getFollowDistance();
        if (this.mob.distanceToSqr(target) > d * d) return false;
        if (this.mustSee) {
            if (this.mob.getSensing().hasLineOfSight(target)) this.unseenTicks = 0;
            else if (++this.unseenTicks > reducedTickDelay(this.unseenMemoryTicks)) return false;
        }
        this.mob.setTarget(target);
        return true;
    }

    protected double getFollowDistance() { return this.mob.getAttributeValue(Attributes.FOLLOW_RANGE); }

    @Override public void start() { this.unseenTicks = 0; }

    @Override
    public void stop() {
        this.mob.setTarget(null);
        this.targetMob = null;
    }

    protected boolean canAttack(@Nullable LivingEntity target, TargetingConditions conditions) {
        if (target == null || !conditions.test(this.mob, target)) return false;
        // mustReach is never read in this stub; with it set, Minecraft also requires a path to the
        // target.
        return this.mob.isWithinRestriction(target.blockPosition());
    }

}
