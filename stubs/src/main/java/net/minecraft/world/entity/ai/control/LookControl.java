// Stand-in of Minecraft's net.minecraft.world.entity.ai.control.LookControl for this project.
package net.minecraft.world.entity.ai.control;

import java.util.Optional;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl implements Control {
    protected final Mob mob;
    protected float yMaxRotSpeed, xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(Vec3 v) { this.setLookAt(v.x, v.y, v.z); }
    public void setLookAt(Entity e) { this.setLookAt(e.getX(), getWantedY(e), e.getZ()); }
    public void setLookAt(Entity e, float yMax, float xMax) { this.setLookAt(e.getX(), getWantedY(e), e.getZ(), yMax, xMax); }
    public void setLookAt(double x, double y, double z) { this.setLookAt(x, y, z, this.mob.getHeadRotSpeed(), this.mob.getMaxHeadXRot()); }
    public void setLookAt(double x, double y, double z, float yMax, float xMax) {
        this.wantedX = x; this.wantedY = y; this.wantedZ = z;
        this.yMaxRotSpeed = yMax; this.xMaxRotAngle = xMax;
        this.lookAtCooldown = 2;
    }

    /**
     * Unlike Minecraft, the tick ends without clamping the head to the body's yaw limit while the
     * mob's navigation is still running, so a moving mob's head may turn past getMaxHeadYRot.
     */
    public void tick() {
        if (this.resetXRotOnTick()) this.mob.setXRot(0.0F);
        if (this.lookAtCooldown > 0) {
            --this.lookAtCooldown;
            this.getYRotD().ifPresent(y -> this.mob.yHeadRot = this.rotateTowards(this.mob.yHeadRot, y, this.yMaxRotSpeed));
            this.getXRotD().ifPresent(x -> this.mob.setXRot(this.rotateTowards(this.mob.getXRot(), x, this.xMaxRotAngle)));
        } else this.mob.yHeadRot = this.rotateTowards(this.mob.yHeadRot, this.mob.yBodyRot, 10.0F);
    }

    protected boolean resetXRotOnTick() { return true; }
    public double getWantedY() { return this.wantedY; }

    protected Optional<Float> getXRotD() {
        double dx = this.wantedX - this.mob.getX(), dy = this.wantedY - this.mob.getEyeY(), dz = this.wantedZ - this.mob.getZ();
        double h = Math.sqrt(dx * dx + dz * dz);
        return !(Math.abs(dy) > 1.0E-5F) && !(Math.abs(h) > 1.0E-5F) ? Optional.empty() : Optional.of((float) (-(Mth.atan2(dy, h) * 180.0F / (float) Math.PI)));
    }

    protected Optional<Float> getYRotD() {
        double dx = this.wantedX - this.mob.getX(), dz = this.wantedZ - this.mob.getZ();
        return !(Math.abs(dz) > 1.0E-5F) && !(Math.abs(dx) > 1.0E-5F) ? Optional.empty() : Optional.of((float) (Mth.atan2(dz, dx) * 180.0F / (float) Math.PI) - 90.0F);
    }

    private static double getWantedY(Entity e) { return e instanceof LivingEntity ? e.getEyeY() : (e.getBoundingBox().minY + e.getBoundingBox().maxY) / 2.0; }
}
