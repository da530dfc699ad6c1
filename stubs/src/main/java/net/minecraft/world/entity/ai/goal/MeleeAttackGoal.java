// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal for this project.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private double pathedTargetX, pathedTargetY, pathedTargetZ;
    private int ticksUntilNextPathRecalculation, ticksUntilNextAttack;
    private long lastCanUseCheck;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speed;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private boolean canReach(LivingEntity target) {
        // Reach is a plain distance test against follow range plus 16. Minecraft's goal instead
        // builds a path to the target in canUse and uses the melee-range test only when no path
        // exists.
        return this.mob.distanceTo(target) <= this.mob.getAttributeValue(Attributes.FOLLOW_RANGE) + 16.0;
    }

    @Override
    public boolean canUse() {
        long t = this.mob.level().getGameTime();
        if (t - this.lastCanUseCheck < 20L) return false;
        this.lastCanUseCheck = t;
        LivingEntity target = this.mob.getTarget();
        if (target == null || !target.isAlive()) return false;
        return this.canReach(target) || this.mob.isWithinMeleeAttackRange(target);
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.mob.getTarget();
        if (target == null || !target.isAlive()) return false;
        if (!this.followingTargetEvenIfNotSeen) return !this.mob.getNavigation().isDone();
        if (!this.mob.isWithinRestriction(target.blockPosition())) return false;
        return !(target instanceof Player p) || !p.isSpectator() && !p.isCreative();
    }

    @Override
    public void start() {
        LivingEntity target = this.mob.getTarget();
        // This stub asks navigation for a fresh path to the target, while Minecraft's start
        // follows the path built in canUse.
        if (target != null) this.mob.getNavigation().moveTo(target, this.speedModifier);
        this.mob.setAggressive(true);
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() {
        LivingEntity target = this.mob.getTarget();
        if (target instanceof Player p && (p.isSpectator() || p.isCreative())) this.mob.setTarget(null);
        this.mob.setAggressive(false);
        this.mob.getNavigation().stop();
    }

    @Override public boolean requiresUpdateEveryTick() { return true; }

    @Override
    public void tick() {
        LivingEntity target = this.mob.getTarget();
        if (target == null) return;
        this.mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
        this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
        if ((this.followingTargetEvenIfNotSeen || this.mob.getSensing().hasLineOfSight(target)) && this.ticksUntilNextPathRecalculation <= 0
                && (this.pathedTargetX == 0.0 && this.pathedTargetY == 0.0 && this.pathedTargetZ == 0.0
                || target.distanceToSqr(this.pathedTargetX, this.pathedTargetY, this.pathedTargetZ) >= 1.0 || this.mob.getRandom().nextFloat() < 0.05F)) {
            this.pathedTargetX = target.getX();
            this.pathedTargetY = target.getY();
            this.pathedTargetZ = target.getZ();
            this.ticksUntilNextPathRecalculation = 4 + this.mob.getRandom().nextInt(7);
            double d = this.mob.distanceToSqr(target);
            if (d > 1024.0) this.ticksUntilNextPathRecalculation += 10; else if (d > 256.0) this.ticksUntilNextPathRecalculation += 5;
            if (!this.mob.getNavigation().moveTo(target, this.speedModifier)) this.ticksUntilNextPathRecalculation += 15;
            this.ticksUntilNextPathRecalculation = this.adjustedTickDelay(this.ticksUntilNextPathRecalculation);
        }
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        this.checkAndPerformAttack(target);
    }

    protected void checkAndPerformAttack(LivingEntity target) {
        if (this.canPerformAttack(target)) {
            this.resetAttackCooldown();
            this.mob.swing(InteractionHand.MAIN_HAND);
            this.mob.doHurtTarget(target);
        }
    }

    protected void resetAttackCooldown() { this.ticksUntilNextAttack = this.adjustedTickDelay(20); }
    protected boolean isTimeToAttack() { return this.ticksUntilNextAttack <= 0; }
    protected boolean canPerformAttack(LivingEntity target) { return this.isTimeToAttack() && this.mob.isWithinMeleeAttackRange(target) && this.mob.getSensing().hasLineOfSight(target); }
}
