package com.torravio.medievaldimension.item;

import com.torravio.medievaldimension.registry.MedievalEntities;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The thrown Night Spear: a trident-like projectile with its own throw
 * damage. A boss throw can't be picked up, trails smoke and soul fire, and
 * vanishes after lying in the ground for a moment.
 */
public class NightSpearEntity extends AbstractArrow {

    /**
     * Synced so clients can show the foil and the boss particles.
     */
    private static final EntityDataAccessor<Boolean> ENCHANTED =
            SynchedEntityData.defineId(NightSpearEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> BOSS =
            SynchedEntityData.defineId(NightSpearEntity.class, EntityDataSerializers.BOOLEAN);

    /** Ticks a boss spear stays lodged in the ground before it vanishes. */
    private static final int BOSS_LINGER = 30;

    private boolean dealtDamage;
    /** Damage of a hit; may be set per throw. */
    private float throwDamage = 8.0F;

    public NightSpearEntity(EntityType<? extends NightSpearEntity> type, Level world) {
        super(type, world);
    }

    public NightSpearEntity(Level world, LivingEntity owner, ItemStack stack) {
        super(MedievalEntities.NIGHT_SPEAR, owner, world, stack, null);
        // The foil follows the thrown stack.
        this.entityData.set(ENCHANTED, stack.hasFoil());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(ENCHANTED, false);
        builder.define(BOSS, false);
    }

    public void setThrowDamage(float damage) {
        this.throwDamage = damage;
    }

    /** Marks this as the boss's spear, which can't be picked up. */
    public void setBossThrow() {
        this.pickup = Pickup.DISALLOWED;
        this.entityData.set(BOSS, true);
    }

    public boolean isBossThrow() {
        return this.entityData.get(BOSS);
    }

    public boolean isEnchanted() {
        return this.entityData.get(ENCHANTED);
    }

    @Override
    public void tick() {
        // A spear lodged for a few ticks no longer hits entities.
        if (this.inGroundTime > 4) {
            this.dealtDamage = true;
        }
        super.tick();

        // A boss spear trails smoke and soul fire in flight, and vanishes
        // once it has lingered in the ground or after 10 seconds.
        if (isBossThrow()) {
            // Particles are shown only on the client; removal happens only on the server.
            if (this.level().isClientSide) {
                if (!this.inGround) {
                    this.level().addParticle(ParticleTypes.LARGE_SMOKE, getX(), getY(), getZ(), 0.0D, 0.0D, 0.0D);
                    this.level().addParticle(ParticleTypes.SOUL_FIRE_FLAME, getX(), getY(), getZ(), 0.0D, 0.01D, 0.0D);
                }
            } else if ((this.inGround && this.inGroundTime > BOSS_LINGER)
                    || this.tickCount > 200) {
                ((ServerLevel) this.level()).sendParticles(ParticleTypes.LARGE_SMOKE,
                        getX(), getY(), getZ(), 8, 0.2D, 0.3D, 0.2D, 0.01D);
                discard();
            }
        }
    }

    /** Never hits the owner's vehicle, what the owner rides on, or fellow passengers. */
    @Override
    protected boolean canHitEntity(Entity entity) {
        Entity owner = getOwner();
        // With no owner, all entities are checked normally.
        if (owner != null && (entity == owner.getVehicle()
                || entity.getVehicle() == owner
                || entity.isPassengerOfSameVehicle(owner))) {
            return false;
        }
        return super.canHitEntity(entity);
    }

    /** Once it has dealt damage or lodged, the spear hits nothing more. */
    @Override
    @Nullable
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        return this.dealtDamage ? null : super.findHitEntity(from, to);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        Entity target = hit.getEntity();
        Entity owner = getOwner();
        // Without an owner, the spear itself is credited as the attacker.
        DamageSource source = this.damageSources().trident(this, owner == null ? this : owner);
        float damage = this.throwDamage;
        if (this.level() instanceof ServerLevel world) {
            // Enchantment damage changes apply only on the server; the client keeps the base
            // damage.
            damage = EnchantmentHelper.modifyDamage(world, getWeaponItem(), target, source, damage);
        }
        // Set before hurt, so even a blocked or failed hit ends further hits.
        this.dealtDamage = true;
        if (target.hurt(source, damage)) {
            // An enderman that took damage gets no enchantment effects, knockback, bounce or hit
            // sound.
            if (target.getType() == EntityType.ENDERMAN) {
                return;
            }
            if (this.level() instanceof ServerLevel world) {
                EnchantmentHelper.doPostAttackEffectsWithItemSource(world, target, source, getWeaponItem());
            }
            if (target instanceof LivingEntity living) {
                this.doKnockback(living, source);
                this.doPostHurtEffects(living);
            }
        }
        // Bounce back, nearly stopped, after the hit.
        this.setDeltaMovement(this.getDeltaMovement().multiply(-0.01D, -0.1D, -0.01D));
        this.playSound(SoundEvents.TRIDENT_HIT, 1.0F, 0.8F);
    }

    @Override
    public ItemStack getWeaponItem() {
        // Enchantment lookups use the stack that was thrown.
        return this.getPickupItemStackOrigin();
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(MedievalItems.NIGHT_SPEAR);
    }

    @Override
    protected SoundEvent getDefaultHitGroundSoundEvent() {
        return SoundEvents.TRIDENT_HIT_GROUND;
    }

    /** A spear that can be picked up never despawns. */
    @Override
    protected void tickDespawn() {
        // Only spears that can't be picked up go through normal despawning, such as boss throws.
        if (this.pickup != Pickup.ALLOWED) {
            super.tickDespawn();
        }
    }

    @Override
    protected float getWaterInertia() {
        // Keeps 90% of its speed per tick in water.
        return 0.9F;
    }

    @Override
    public boolean shouldRender(double cameraX, double cameraY, double cameraZ) {
        // Rendered at any camera distance.
        return true;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        nbt.putBoolean("DealtDamage", this.dealtDamage);
        nbt.putFloat("ThrowDamage", this.throwDamage);
        nbt.putBoolean("BossThrow", isBossThrow());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        this.dealtDamage = nbt.getBoolean("DealtDamage");
        // Without the tag, the default of 8 stays.
        if (nbt.contains("ThrowDamage")) {
            this.throwDamage = nbt.getFloat("ThrowDamage");
        }
        // Pickup status is restored by the superclass; only the synced flag is set here.
        this.entityData.set(BOSS, nbt.getBoolean("BossThrow"));
        // ENCHANTED is not saved; it is recomputed from the restored stack.
        this.entityData.set(ENCHANTED, this.getPickupItemStackOrigin().hasFoil());
    }
}
