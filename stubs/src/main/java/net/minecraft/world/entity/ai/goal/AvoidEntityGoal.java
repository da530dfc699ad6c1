// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.AvoidEntityGoal for this project.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final double walkSpeedModifier, sprintSpeedModifier;
    @Nullable protected T toAvoid;
    protected final float maxDist;
    @Nullable private Vec3 target;
    protected final Class<T> avoidClass;
    private final TargetingConditions avoidEntityTargeting;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        this(mob, avoidClass, e -> true, maxDist, walkSpeed, sprintSpeed, e -> !(e instanceof net.minecraft.world.entity.player.Player p) || !p.isSpectator() && !p.isCreative());
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, Predicate<LivingEntity> avoidPredicate, float maxDist, double walkSpeed, double sprintSpeed, Predicate<LivingEntity> predicateOnAvoidEntity) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeed;
        this.sprintSpeedModifier = sprintSpeed;
        this.avoidEntityTargeting = TargetingConditions.forCombat().range(maxDist).selector(predicateOnAvoidEntity.and(avoidPredicate));
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        this.toAvoid = null;
        double best = Double.MAX_VALUE;
        for (T e : this.mob.level().getEntitiesOfClass(this.avoidClass, this.mob.getBoundingBox().inflate(this.maxDist, 3.0, this.maxDist), e -> true)) {
            double d = e.distanceToSqr(this.mob);
            if (d < best && this.avoidEntityTargeting.test(this.mob, e)) { best = d; this.toAvoid = e; }
        }
        if (this.toAvoid == null) return false;
        Vec3 v = DefaultRandomPos.getPosAway(this.mob, 16, 7, this.toAvoid.position());
        // The spot is accepted without building a path. Minecraft's goal creates a path to it
        // here, fails canUse when none is found, and then follows that path in start.
        if (v == null || this.toAvoid.distanceToSqr(v.x, v.y, v.z) < this.toAvoid.distanceToSqr(this.mob)) return false;
        this.target = v;
        return true;
    }

    @Override public boolean canContinueToUse() { return !this.mob.getNavigation().isDone(); }
    @Override public void start() { this.mob.getNavigation().moveTo(this.target.x, this.target.y, this.target.z, this.walkSpeedModifier); }
    @Override public void stop() { this.toAvoid = null; }

    @Override
    public void tick() {
        this.mob.getNavigation().setSpeedModifier(this.mob.distanceToSqr(this.toAvoid) < 49.0 ? this.sprintSpeedModifier : this.walkSpeedModifier);
    }
}
