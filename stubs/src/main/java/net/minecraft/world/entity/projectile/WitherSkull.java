// Stand-in of Minecraft's net.minecraft.world.entity.projectile.WitherSkull for this project.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class WitherSkull extends AbstractHurtingProjectile {
    private static final EntityDataAccessor<Boolean> DATA_DANGEROUS = SynchedEntityData.defineId(WitherSkull.class, EntityDataSerializers.BOOLEAN);

    public WitherSkull(EntityType<? extends WitherSkull> type, Level level) { super(type, level); }
    public WitherSkull(Level level, LivingEntity owner, Vec3 movement) { super(EntityType.WITHER_SKULL, owner, movement, level); }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_DANGEROUS, false); }

    /**
     * Nothing here sets this flag, so it stays false; Minecraft's WitherSkull has setDangerous,
     * which the Wither uses for its dangerous skulls.
     */
    public boolean isDangerous() { return this.entityData.get(DATA_DANGEROUS); }
    @Override protected float getInertia() { return this.isDangerous() ? 0.73F : super.getInertia(); }
    @Override public boolean isOnFire() { return false; }
    @Override protected boolean shouldBurn() { return false; }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        super.onHitEntity(hit);
        if (this.level().isClientSide) return;
        Entity target = hit.getEntity();
        boolean hurt;
        if (this.getOwner() instanceof LivingEntity owner) {
            hurt = target.hurt(this.damageSources().witherSkull(this, owner), 8.0F);
            if (hurt && !target.isAlive()) owner.heal(5.0F);
        } else hurt = target.hurt(this.damageSources().magic(), 5.0F);
        if (hurt && target instanceof LivingEntity le) {
            int secs = this.level().getDifficulty() == Difficulty.NORMAL ? 10 : this.level().getDifficulty() == Difficulty.HARD ? 40 : 0;
            if (secs > 0) le.addEffect(new MobEffectInstance(MobEffects.WITHER, 20 * secs, 1), this.getEffectSource());
        }
    }

    @Override
    protected void onHit(HitResult hit) {
        super.onHit(hit);
        if (!this.level().isClientSide) {
            this.level().explode(this, this.getX(), this.getY(), this.getZ(), 1.0F, false, Level.ExplosionInteraction.MOB);
            this.discard();
        }
    }

    @Override
    public boolean hurt(net.minecraft.world.damagesource.DamageSource source, float amount) { return false; }
}
