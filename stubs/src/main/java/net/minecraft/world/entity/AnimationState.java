// Stand-in of Minecraft's net.minecraft.world.entity.AnimationState for this project.
package net.minecraft.world.entity;

import java.util.function.Consumer;
import net.minecraft.util.Mth;

public class AnimationState {
    private static final long STOPPED = Long.MAX_VALUE;
    private long lastTime = STOPPED;
    private long accumulatedTime;

    public void start(int tickCount) {
        this.lastTime = (long) tickCount * 1000L / 20L;
        this.accumulatedTime = 0L;
    }

    public void startIfStopped(int tickCount) { if (!this.isStarted()) this.start(tickCount); }

    public void animateWhen(boolean condition, int tickCount) {
        if (condition) this.startIfStopped(tickCount); else this.stop();
    }

    public void stop() { this.lastTime = STOPPED; }

    public void ifStarted(Consumer<AnimationState> action) { if (this.isStarted()) action.accept(this); }

    public void updateTime(float ageInTicks, float speed) {
        if (this.isStarted()) {
            long l = Mth.lfloor(ageInTicks * 1000.0F / 20.0F);
            this.accumulatedTime += (long) ((float) (l - this.lastTime) * speed);
            this.lastTime = l;
        }
    }

    public long getAccumulatedTime() { return this.accumulatedTime; }
    public boolean isStarted() { return this.lastTime != STOPPED; }
}
