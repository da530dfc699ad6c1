// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal for this project.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    @Nullable protected LivingEntity target;
    protected TargetingConditions targetConditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this(mob, type, 10, mustSee, false, null); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee, Predicate<LivingEntity> selector) { this(mob, type, 10, mustSee, false, selector); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee, boolean mustReach) { this(mob, type, 10, mustSee, mustReach, null); }

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int randomInterval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.targetType = type;
        this.randomInterval = reducedTickDelay(randomInterval);
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
        this.targetConditions = TargetingConditions.forCombat().range(this.getFollowDistance()).selector(selector);
    }

    @Override
    public boolean canUse() {
        if (this.randomInterval > 0 && this.mob.getRandom().nextInt(this.randomInterval) != 0) return false;
        this.findTarget();
        return this.target != null;
    }

    protected AABB getTargetSearchArea(double d) { return this.mob.getBoundingBox().inflate(d, 4.0, d); }

    protected void findTarget() {
        this.target = null;
        double best = Double.MAX_VALUE;
        // Minecraft finds player targets through the level's nearest-player search; here every
        // target type, players included, goes through this one entity scan.
        for (T e : this.mob.level().getEntitiesOfClass(this.targetType, this.getTargetSearchArea(this.getFollowDistance()), e -> true)) {
            double d = e.distanceToSqr(this.mob.getX(), this.mob.getEyeY(), this.mob.getZ());
            if (d < best && this.targetConditions.test(this.mob, e)) { best = d; this.target = e; }
        }
    }

    @Override
    public void start() {
        this.mob.setTarget(this.target);
        super.start();
    }

    public void setTarget(@Nullable LivingEntity target) { this.target = target; }
}
