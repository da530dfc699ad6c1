// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector for this project.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        public boolean canUse() { return false; }
    });
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) { this.availableGoals.add(new WrappedGoal(priority, goal)); }

    public void removeGoal(Goal goal) {
        for (WrappedGoal w : this.availableGoals) if (w.getGoal() == goal && w.isRunning()) w.stop();
        this.availableGoals.removeIf(w -> w.getGoal() == goal);
    }

    private static boolean goalContainsAnyFlags(WrappedGoal goal, EnumSet<Goal.Flag> flags) {
        for (Goal.Flag f : goal.getFlags()) if (flags.contains(f)) return true;
        return false;
    }

    private static boolean goalCanBeReplacedForAllFlags(WrappedGoal goal, Map<Goal.Flag, WrappedGoal> locked) {
        for (Goal.Flag f : goal.getFlags()) if (!locked.getOrDefault(f, NO_GOAL).canBeReplacedBy(goal)) return false;
        return true;
    }

    public void tick() {
        for (WrappedGoal w : List.copyOf(this.availableGoals))
            if (w.isRunning() && (goalContainsAnyFlags(w, this.disabledFlags) || !w.canContinueToUse())) w.stop();
        this.lockedFlags.entrySet().removeIf(e -> !e.getValue().isRunning());
        for (WrappedGoal w : List.copyOf(this.availableGoals)) {
            if (!w.isRunning() && !goalContainsAnyFlags(w, this.disabledFlags) && goalCanBeReplacedForAllFlags(w, this.lockedFlags) && w.canUse()) {
                for (Goal.Flag f : w.getFlags()) {
                    this.lockedFlags.getOrDefault(f, NO_GOAL).stop();
                    this.lockedFlags.put(f, w);
                }
                w.start();
            }
        }
        this.tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal w : List.copyOf(this.availableGoals))
            if (w.isRunning() && (tickAll || w.requiresUpdateEveryTick())) w.tick();
    }

    public void disableControlFlag(Goal.Flag flag) { this.disabledFlags.add(flag); }
    public void enableControlFlag(Goal.Flag flag) { this.disabledFlags.remove(flag); }
    public void setControlFlag(Goal.Flag flag, boolean enabled) { if (enabled) this.enableControlFlag(flag); else this.disableControlFlag(flag); }
}
