// Stand-in of Minecraft's net.minecraft.world.entity.ai.control.MoveControl for this project.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl implements Control {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected float strafeForwards, strafeRight;
    protected MoveControl.Operation operation = MoveControl.Operation.WAIT;

    public MoveControl(Mob mob) { this.mob = mob; }

    public double getWantedY() { return this.wantedY; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        this.wantedX = x; this.wantedY = y; this.wantedZ = z;
        this.speedModifier = speed;
        if (this.operation != MoveControl.Operation.JUMPING) this.operation = MoveControl.Operation.MOVE_TO;
    }


    public void tick() {
        // Strafe values go straight to the mob here. Minecraft scales them by the speed and zeroes
        // a direction whose target block is not walkable.
        if (this.operation == MoveControl.Operation.STRAFE) {
            float f = (float) this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
            float g = (float) this.speedModifier * f;
            this.mob.setSpeed(g);
            this.mob.setZza(this.strafeForwards);
            this.mob.setXxa(this.strafeRight);
            this.operation = MoveControl.Operation.WAIT;
        } else if (this.operation == MoveControl.Operation.MOVE_TO) {
            this.operation = MoveControl.Operation.WAIT;
            double dx = this.wantedX - this.mob.getX(), dz = this.wantedZ - this.mob.getZ(), dy = this.wantedY - this.mob.getY();
            double d = dx * dx + dy * dy + dz * dz;
            if (d < 2.5000003E-7F) { this.mob.setZza(0.0F); return; }
            float yaw = (float) (Mth.atan2(dz, dx) * 180.0F / (float) Math.PI) - 90.0F;
            this.mob.setYRot(this.rotlerp(this.mob.getYRot(), yaw, 90.0F));
            this.mob.setSpeed((float) (this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
            if (dy > this.mob.maxUpStep() && dx * dx + dz * dz < Math.max(1.0F, this.mob.getBbWidth())) {
                this.mob.getJumpControl().jump();
                this.operation = MoveControl.Operation.JUMPING;
            } else if (this.mob.horizontalCollision && dy > 0.0) {
                this.mob.getJumpControl().jump();
            }
        } else if (this.operation == MoveControl.Operation.JUMPING) {
            this.mob.setSpeed((float) (this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
            if (this.mob.onGround()) this.operation = MoveControl.Operation.WAIT;
        } else {
            this.mob.setZza(0.0F);
        }
    }

    protected float rotlerp(float from, float to, float max) {
        float f = Mth.wrapDegrees(to - from);
        if (f > max) f = max;
        if (f < -max) f = -max;
        float g = from + f;
        if (g < 0.0F) g += 360.0F; else if (g > 360.0F) g -= 360.0F;
        return g;
    }

    public enum Operation {
        WAIT, MOVE_TO, STRAFE, JUMPING
    }
}
