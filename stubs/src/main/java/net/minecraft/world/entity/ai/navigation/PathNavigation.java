// Stand-in of Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation for this project.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

// Plain form: the path is a straight line to the target; the move control walks it and jumps over steps.
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable protected Vec3 target;
    @Nullable private BlockPos targetPos;
    protected double speedModifier;
    private int stuckTicks;
    private boolean canFloat;
    private double lastDist = Double.MAX_VALUE;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /**
     * Minecraft returns false when no path can be built; here the only refusal is a point beyond
     * follow range plus 16 blocks, and walls are ignored.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        Vec3 t = new Vec3(x, y, z);
        if (t.distanceTo(this.mob.position()) > this.mob.getAttributeValue(Attributes.FOLLOW_RANGE) + 16.0) return false;
        this.target = t;
        this.targetPos = BlockPos.containing(x, y, z);
        this.speedModifier = speed;
        this.stuckTicks = 0;
        this.lastDist = Double.MAX_VALUE;
        return true;
    }

    public boolean moveTo(Entity e, double speed) { return this.moveTo(e.getX(), e.getY(), e.getZ(), speed); }

    public void setSpeedModifier(double speed) { this.speedModifier = speed; }
    /**
     * Only stored; Minecraft hands it to its path node evaluator.
     */
    public void setCanFloat(boolean canFloat) { this.canFloat = canFloat; }

    public void tick() {
        if (this.target == null) return;
        Vec3 p = this.mob.position();
        double dx = this.target.x - p.x, dz = this.target.z - p.z;
        double d = dx * dx + dz * dz;
        float w = Math.max(this.mob.getBbWidth(), 1.0F) * 0.5F;
        if (d < w * w && Math.abs(this.target.y - p.y) < 1.5) {
            this.stop();
            return;
        }
        if (d < this.lastDist - 1.0E-4) { this.lastDist = d; this.stuckTicks = 0; }
        else if (++this.stuckTicks > 100) { this.stop(); return; }
        this.mob.getMoveControl().setWantedPosition(this.target.x, this.target.y, this.target.z, this.speedModifier);
    }

    public boolean isDone() { return this.target == null; }
    public void stop() { this.target = null; }
}
