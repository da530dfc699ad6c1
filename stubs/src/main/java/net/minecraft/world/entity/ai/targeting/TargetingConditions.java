// Stand-in of Minecraft's net.minecraft.world.entity.ai.targeting.TargetingConditions for this project.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import org.jetbrains.annotations.Nullable;

public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true, testInvisible = true;
    @Nullable private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) { this.isCombat = isCombat; }

    public static TargetingConditions forCombat() { return new TargetingConditions(true); }
    public static TargetingConditions forNonCombat() { return new TargetingConditions(false); }
    public TargetingConditions range(double range) { this.range = range; return this; }
    public TargetingConditions ignoreLineOfSight() { this.checkLineOfSight = false; return this; }
    public TargetingConditions ignoreInvisibilityTesting() { this.testInvisible = false; return this; }
    public TargetingConditions selector(@Nullable Predicate<LivingEntity> selector) { this.selector = selector; return this; }

    public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target) return false;
        if (!target.canBeSeenByAnyone()) return false;
        if (this.selector != null && !this.selector.test(target)) return false;
        // Minecraft also refuses a combat target on peaceful difficulty here; this stub does not.
        if (attacker == null) return !this.isCombat || target.canBeSeenAsEnemy();
        if (this.isCombat && (!attacker.canAttack(target) || target.isAlliedTo(attacker))) return false;
        if (this.range > 0.0) {
            // Minecraft scales by the target's visibility percentage, which armour and mob heads
            // also change; here only invisibility counts.
            double d = Math.max(this.range * (this.testInvisible && target.isInvisible() ? 0.07 : 1.0), 2.0);
            if (attacker.distanceToSqr(target.getX(), target.getY(), target.getZ()) > d * d) return false;
        }
        return !this.checkLineOfSight || !(attacker instanceof Mob m) || m.getSensing().hasLineOfSight(target);
    }
}
