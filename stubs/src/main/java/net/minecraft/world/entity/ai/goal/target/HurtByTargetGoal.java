// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal for this project.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public class HurtByTargetGoal extends TargetGoal {
    private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.forCombat().ignoreLineOfSight().ignoreInvisibilityTesting();
    private boolean alertSameType;
    private int timestamp;
    private final Class<?>[] toIgnoreDamage;
    @Nullable private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        int i = this.mob.getLastHurtByMobTimestamp();
        LivingEntity target = this.mob.getLastHurtByMob();
        if (i == this.timestamp || target == null) return false;
        for (Class<?> c : this.toIgnoreDamage) if (c.isAssignableFrom(target.getClass())) return false;
        // Unlike Minecraft, this stub does not refuse a player attacker here when the
        // universalAnger game rule is on.
        return this.canAttack(target, HURT_BY_TARGETING);
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public void start() {
        this.mob.setTarget(this.mob.getLastHurtByMob());
        this.targetMob = this.mob.getTarget();
        this.timestamp = this.mob.getLastHurtByMobTimestamp();
        this.unseenMemoryTicks = 300;
        if (this.alertSameType) this.alertOthers();
        super.start();
    }

    protected void alertOthers() {
        double d = this.getFollowDistance();
        AABB box = new AABB(this.mob.getX(), this.mob.getY(), this.mob.getZ(), this.mob.getX() + 1, this.mob.getY() + 1, this.mob.getZ() + 1).inflate(d, 10.0, d);
        for (Mob m : this.mob.level().getEntitiesOfClass(this.mob.getClass(), box, e -> !e.isSpectator())) {
            // When this mob is tamable, Minecraft also skips mobs whose owner differs from its
            // own; this stub has no owner check.
            if (this.mob == m || m.getTarget() != null || m.isAlliedTo(this.mob.getLastHurtByMob())) continue;
            boolean ignored = false;
            if (this.toIgnoreAlert != null) for (Class<?> c : this.toIgnoreAlert) if (m.getClass() == c) { ignored = true; break; }
            if (!ignored) this.alertOther(m, this.mob.getLastHurtByMob());
        }
    }

    protected void alertOther(Mob mob, LivingEntity target) { mob.setTarget(target); }
}
