package com.torravio.medievaldimension.boss;

import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Sandworm spit: hurts and afflicts a living target it hits, then breaks
 * into a lingering cloud of the same effect. Particles trail it in flight.
 */
public class SandwormSpitEntity
    extends ThrowableItemProjectile {
  public SandwormSpitEntity(EntityType<? extends
      SandwormSpitEntity> type, Level world) {
    super(type, world);
  }

  public SandwormSpitEntity(Level world,
                            LivingEntity owner) {
    super(MedievalEntities
        .SANDWORM_SPIT, owner, world);
  }

  @Override
  protected Item getDefaultItem() {
    return Items.SLIME_BALL;
  }

  @Override
  public void tick() {
    super.tick();
    // Only the client world draws the trail.
    if (level().isClientSide) {
      level().addParticle(ParticleTypes
              .ITEM_SLIME, getX(), getY(), getZ(), 0, 0, 0);
    }
  }

  @Override
  protected void onHitEntity(EntityHitResult hit) {
    super.onHitEntity(hit);
    // The owner is never hit by its own spit. A direct hit gives POISON for 120 ticks at
    // amplifier 1, stronger than the cloud's 80 ticks at amplifier 0.
    if (hit.getEntity() instanceof LivingEntity target
        && target != getOwner()) {
      // The damage is credited to the owner only when the owner is living; otherwise no owner is
      // attached.
      target.hurt(damageSources().mobProjectile(this,
          getOwner() instanceof LivingEntity owner
              ? owner : null), 4);
      target.addEffect(new MobEffectInstance(MobEffects
          .POISON, 120, 1), getOwner());
    }
  }

  @Override
  protected void onHit(HitResult hit) {
    super.onHit(hit);
    // The cloud is spawned only on the server, and the spit is removed once its cloud is out.
    if (level().isClientSide) return;
    AreaEffectCloud cloud = new
        AreaEffectCloud(level(),
        getX(), getY(), getZ());
    if (getOwner() instanceof LivingEntity owner) {
      cloud.setOwner(owner);
    }
    cloud.setRadius(2.5f);
    cloud.setRadiusPerTick(-0.02f);
    cloud.setDuration(80);
    cloud.setWaitTime(5);
    cloud.addEffect(new MobEffectInstance(
        MobEffects.POISON, 80, 0));
    level().addFreshEntity(cloud);
    discard();
  }
}
