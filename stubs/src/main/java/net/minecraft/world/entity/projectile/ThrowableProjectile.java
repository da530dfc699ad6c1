// Stand-in of Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile for this project.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        this.setPos(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.getX(), shooter.getEyeY() - 0.1F, shooter.getZ(), level);
        this.setOwner(shooter);
    }

    @Override
    public void tick() {
        super.tick();
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.getType() != HitResult.Type.MISS) this.hitTargetOrDeflectSelf(hit);
        if (this.isRemoved()) return;
        this.checkInsideBlocks();
        Vec3 v = this.getDeltaMovement();
        double x = this.getX() + v.x, y = this.getY() + v.y, z = this.getZ() + v.z;
        this.updateRotation();
        // Unlike Minecraft, which also spawns bubble particles while the projectile is in water,
        // this stub only slows it.
        this.setDeltaMovement(v.scale(this.isInWater() ? 0.8F : 0.99F));
        this.applyGravity();
        this.setPos(x, y, z);
    }

    @Override
    protected double getDefaultGravity() { return 0.03; }
}
