// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.WrappedGoal for this project.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean isRunning;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public boolean canBeReplacedBy(WrappedGoal other) { return this.isInterruptable() && other.getPriority() < this.getPriority(); }
    @Override public boolean canUse() { return this.goal.canUse(); }
    @Override public boolean canContinueToUse() { return this.goal.canContinueToUse(); }
    @Override public boolean isInterruptable() { return this.goal.isInterruptable(); }
    @Override public void start() { if (!this.isRunning) { this.isRunning = true; this.goal.start(); } }
    @Override public void stop() { if (this.isRunning) { this.isRunning = false; this.goal.stop(); } }
    @Override public boolean requiresUpdateEveryTick() { return this.goal.requiresUpdateEveryTick(); }
    @Override protected int adjustedTickDelay(int ticks) { return this.goal.adjustedTickDelay(ticks); }
    @Override public void tick() { this.goal.tick(); }
    @Override public void setFlags(EnumSet<Goal.Flag> flags) { this.goal.setFlags(flags); }
    @Override public EnumSet<Goal.Flag> getFlags() { return this.goal.getFlags(); }
    public boolean isRunning() { return this.isRunning; }
    public int getPriority() { return this.priority; }
    public Goal getGoal() { return this.goal; }

    @Override
    public boolean equals(Object o) { return this == o || o != null && this.getClass() == o.getClass() && this.goal.equals(((WrappedGoal) o).goal); }

    @Override
    public int hashCode() { return this.goal.hashCode(); }
}
