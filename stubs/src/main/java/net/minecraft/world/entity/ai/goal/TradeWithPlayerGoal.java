// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.TradeWithPlayerGoal for this project.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;

public class TradeWithPlayerGoal extends Goal {
    private final AbstractVillager mob;

    public TradeWithPlayerGoal(AbstractVillager mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!this.mob.isAlive() || this.mob.isInWater() || !this.mob.onGround() || this.mob.hurtMarked) return false;
        Player player = this.mob.getTradingPlayer();
        return player != null && !(this.mob.distanceToSqr(player) > 16.0);
    }

    @Override public void start() { this.mob.getNavigation().stop(); }
    @Override public void stop() { this.mob.setTradingPlayer(null); }
}
