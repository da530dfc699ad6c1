// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal for this project.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    @Nullable protected Entity lookAt;
    protected final float lookDistance;
    private int lookTime;
    protected final float probability;
    private final boolean onlyHorizontal;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final TargetingConditions lookAtContext;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) { this(mob, type, distance, 0.02F); }
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance, float probability) { this(mob, type, distance, probability, false); }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance, float probability, boolean onlyHorizontal) {
        this.mob = mob;
        this.lookAtType = type;
        this.lookDistance = distance;
        this.probability = probability;
        this.onlyHorizontal = onlyHorizontal;
        this.setFlags(EnumSet.of(Goal.Flag.LOOK));
        this.lookAtContext = type == Player.class
                ? TargetingConditions.forNonCombat().range(distance).selector(e -> !e.isSpectator() && e.isAlive()).ignoreLineOfSight()
                : TargetingConditions.forNonCombat().range(distance).ignoreLineOfSight();
    }

    @Override
    public boolean canUse() {
        if (this.mob.getRandom().nextFloat() >= this.probability) return false;
        // A current target is kept here. In Minecraft the nearest-entity search still runs and
        // overwrites it.
        if (this.mob.getTarget() != null) this.lookAt = this.mob.getTarget();
        else {
            double best = Double.MAX_VALUE;
            this.lookAt = null;
            for (LivingEntity e : this.mob.level().getEntitiesOfClass(this.lookAtType, this.mob.getBoundingBox().inflate(this.lookDistance, 3.0, this.lookDistance), e -> true)) {
                double d = e.distanceToSqr(this.mob.getX(), this.mob.getEyeY(), this.mob.getZ());
                if (this.lookAtContext.test(this.mob, e) && d < best) { best = d; this.lookAt = e; }
            }
        }
        return this.lookAt != null;
    }

    @Override
    public boolean canContinueToUse() {
        if (!this.lookAt.isAlive()) return false;
        return !(this.mob.distanceToSqr(this.lookAt) > this.lookDistance * this.lookDistance) && this.lookTime > 0;
    }

    @Override public void start() { this.lookTime = this.adjustedTickDelay(40 + this.mob.getRandom().nextInt(40)); }
    @Override public void stop() { this.lookAt = null; }

    @Override
    public void tick() {
        if (this.lookAt.isAlive()) {
            double y = this.onlyHorizontal ? this.mob.getEyeY() : this.lookAt.getEyeY();
            this.mob.getLookControl().setLookAt(this.lookAt.getX(), y, this.lookAt.getZ());
            --this.lookTime;
        }
    }
}
