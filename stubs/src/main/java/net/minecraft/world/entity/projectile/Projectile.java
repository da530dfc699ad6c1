// Stand-in of Minecraft's net.minecraft.world.entity.projectile.Projectile for this project.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner, hasBeenShot;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(@Nullable Entity owner) {
        if (owner != null) { this.ownerUUID = owner.getUUID(); this.cachedOwner = owner; }
    }

    @Nullable
    public Entity getOwner() {
        if (this.cachedOwner != null && !this.cachedOwner.isRemoved()) return this.cachedOwner;
        if (this.ownerUUID != null && this.level() instanceof ServerLevel sl) {
            this.cachedOwner = sl.getEntity(this.ownerUUID);
            return this.cachedOwner;
        }
        return null;
    }

    public Entity getEffectSource() { return this.getOwner() != null ? this.getOwner() : this; }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (this.ownerUUID != null) tag.putUUID("Owner", this.ownerUUID);
        if (this.leftOwner) tag.putBoolean("LeftOwner", true);
        tag.putBoolean("HasBeenShot", this.hasBeenShot);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) { this.ownerUUID = tag.getUUID("Owner"); this.cachedOwner = null; }
        this.leftOwner = tag.getBoolean("LeftOwner");
        this.hasBeenShot = tag.getBoolean("HasBeenShot");
    }

    @Override
    public void tick() {
        // Minecraft also emits a projectile-shoot game event on this first tick; this stub only
        // sets the flag.
        if (!this.hasBeenShot) this.hasBeenShot = true;
        if (!this.leftOwner) this.leftOwner = this.checkLeftOwner();
        super.tick();
    }

    private boolean checkLeftOwner() {
        Entity owner = this.getOwner();
        if (owner == null) return true;
        for (Entity e : this.level().getEntities(this, this.getBoundingBox().expandTowards(this.getDeltaMovement()).inflate(1.0), e -> !e.isSpectator() && e.isPickable()))
            if (e.getRootVehicle() == owner.getRootVehicle()) return false;
        return true;
    }

    public Vec3 getMovementToShoot(double x, double y, double z, float velocity, float inaccuracy) {
        return new Vec3(x, y, z).normalize()
                .add(this.random.triangle(0.0, 0.0172275 * inaccuracy), this.random.triangle(0.0, 0.0172275 * inaccuracy), this.random.triangle(0.0, 0.0172275 * inaccuracy))
                .scale(velocity);
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = this.getMovementToShoot(x, y, z, velocity, inaccuracy);
        this.setDeltaMovement(v);
        this.hasImpulse = true;
        double h = v.horizontalDistance();
        this.setYRot((float) (Mth.atan2(v.x, v.z) * 180.0F / (float) Math.PI));
        this.setXRot((float) (Mth.atan2(v.y, h) * 180.0F / (float) Math.PI));
        this.yRotO = this.getYRot();
        this.xRotO = this.getXRot();
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        float x = -Mth.sin(yRot * (float) (Math.PI / 180.0)) * Mth.cos(xRot * (float) (Math.PI / 180.0));
        float y = -Mth.sin((xRot + roll) * (float) (Math.PI / 180.0));
        float z = Mth.cos(yRot * (float) (Math.PI / 180.0)) * Mth.cos(xRot * (float) (Math.PI / 180.0));
        this.shoot(x, y, z, velocity, inaccuracy);
        Vec3 m = shooter.getDeltaMovement();
        this.setDeltaMovement(this.getDeltaMovement().add(m.x, shooter.onGround() ? 0.0 : m.y, m.z));
    }

    /**
     * Minecraft first checks whether the hit entity or block deflects the projectile; this stub
     * never deflects and always passes the hit to onHit.
     */
    protected void hitTargetOrDeflectSelf(HitResult hit) { this.onHit(hit); }

    /**
     * Minecraft also emits a projectile-land game event on a block hit, which this stub does not.
     */
    protected void onHit(HitResult hit) {
        HitResult.Type t = hit.getType();
        if (t == HitResult.Type.ENTITY) this.onHitEntity((EntityHitResult) hit);
        else if (t == HitResult.Type.BLOCK) this.onHitBlock((BlockHitResult) hit);
    }

    protected void onHitEntity(EntityHitResult hit) {}

    protected void onHitBlock(BlockHitResult hit) {
        this.level().getBlockState(hit.getBlockPos()).onProjectileHit(this.level(), this.level().getBlockState(hit.getBlockPos()), hit, this);
    }

    protected boolean canHitEntity(Entity target) {
        if (!target.canBeHitByProjectile()) return false;
        Entity owner = this.getOwner();
        return owner == null || this.leftOwner || !owner.isPassengerOfSameVehicle(target);
    }

    protected void updateRotation() {
        Vec3 v = this.getDeltaMovement();
        double h = v.horizontalDistance();
        this.setXRot(lerpRotation(this.xRotO, (float) (Mth.atan2(v.y, h) * 180.0F / (float) Math.PI)));
        this.setYRot(lerpRotation(this.yRotO, (float) (Mth.atan2(v.x, v.z) * 180.0F / (float) Math.PI)));
    }

    protected static float lerpRotation(float from, float to) {
        while (to - from < -180.0F) from -= 360.0F;
        while (to - from >= 180.0F) from += 360.0F;
        return Mth.lerp(0.2F, from, to);
    }

    @Override
    public boolean isPickable() { return false; }
}
