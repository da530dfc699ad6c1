// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.FloatGoal for this project.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Goal.Flag.JUMP));
        mob.getNavigation().setCanFloat(true);
    }

    /**
     * Here any water counts, while Minecraft also requires the water to be deeper than the mob's
     * fluid jump threshold.
     */
    @Override public boolean canUse() { return this.mob.isInWater() || this.mob.isInLava(); }
    @Override public boolean requiresUpdateEveryTick() { return true; }
    @Override public void tick() { if (this.mob.getRandom().nextFloat() < 0.8F) this.mob.getJumpControl().jump(); }
}
