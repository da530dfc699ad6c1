// Stand-in of Minecraft's net.minecraft.world.entity.ai.control.BodyRotationControl for this project.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public class BodyRotationControl implements Control {
    private final Mob mob;
    private int headStableTime;
    private float lastStableYHeadRot;

    public BodyRotationControl(Mob mob) { this.mob = mob; }

    public void clientTick() {
        double dx = mob.getX() - mob.xo, dz = mob.getZ() - mob.zo;
        if (dx * dx + dz * dz > 2.5000003E-7F) {
            mob.yBodyRot = mob.getYRot();
            mob.yHeadRot = Mth.rotateIfNecessary(mob.yHeadRot, mob.yBodyRot, mob.getMaxHeadYRot());
            lastStableYHeadRot = mob.yHeadRot;
            headStableTime = 0;
        } else if (!(mob.getFirstPassenger() instanceof Mob)) {
            if (Math.abs(mob.yHeadRot - lastStableYHeadRot) > 15.0F) {
                headStableTime = 0;
                lastStableYHeadRot = mob.yHeadRot;
                mob.yBodyRot = Mth.rotateIfNecessary(mob.yBodyRot, mob.yHeadRot, mob.getMaxHeadYRot());
            } else if (++headStableTime > 10) {
                float f = Mth.clamp((headStableTime - 10) / 10.0F, 0.0F, 1.0F);
                mob.yBodyRot = Mth.rotateIfNecessary(mob.yBodyRot, mob.yHeadRot, mob.getMaxHeadYRot() * (1.0F - f));
            }
        }
    }
}
