// Stand-in of Minecraft's net.minecraft.world.entity.projectile.AbstractHurtingProjectile for this project.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft, whose tick also discards the projectile on the server when its block position
 * is not loaded and spawns trail particles on the client, this stub's tick discards it only for a
 * removed owner and shows no particles.
 */
public abstract class AbstractHurtingProjectile extends Projectile {
    public double accelerationPower = 0.1;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        this.setPos(x, y, z);
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, Vec3 movement, Level level) {
        this(type, level);
        this.moveTo(x, y, z, this.getYRot(), this.getXRot());
        this.assignDirectionalMovement(movement, this.accelerationPower);
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity owner, Vec3 movement, Level level) {
        this(type, owner.getX(), owner.getY(), owner.getZ(), movement, level);
        this.setOwner(owner);
        this.setYRot(owner.getYRot());
        this.setXRot(owner.getXRot());
    }

    private void assignDirectionalMovement(Vec3 movement, double power) {
        this.setDeltaMovement(movement.normalize().scale(power));
        this.hasImpulse = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    public void tick() {
        Entity owner = this.getOwner();
        if (!this.level().isClientSide && owner != null && owner.isRemoved()) { this.discard(); return; }
        super.tick();
        if (this.shouldBurn()) this.igniteForSeconds(1.0F);
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.getType() != HitResult.Type.MISS) this.hitTargetOrDeflectSelf(hit);
        if (this.isRemoved()) return;
        this.checkInsideBlocks();
        Vec3 v = this.getDeltaMovement();
        double x = this.getX() + v.x, y = this.getY() + v.y, z = this.getZ() + v.z;
        ProjectileUtil.rotateTowardsMovement(this, 0.2F);
        float inertia = this.isInWater() ? this.getLiquidInertia() : this.getInertia();
        this.setDeltaMovement(v.add(v.normalize().scale(this.accelerationPower)).scale(inertia));
        this.setPos(x, y, z);
    }

    @Override
    protected boolean canHitEntity(Entity target) { return super.canHitEntity(target) && !target.noPhysics; }
    protected boolean shouldBurn() { return true; }
    protected float getInertia() { return 0.95F; }
    protected float getLiquidInertia() { return 0.8F; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putDouble("acceleration_power", this.accelerationPower);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("acceleration_power", 6)) this.accelerationPower = tag.getDouble("acceleration_power");
    }
}
