/*
 * A wither-themed arrow that gives Wither II to a living target it hits and bursts in a small
 * explosion that spares blocks. Hits on entities and on blocks both end in burst, which acts only
 * on the server and then removes the arrow, so it does not stay behind after an impact. Client
 * ticks add smoke and soul particles while it is in flight.
 */
package com.torravio.medievaldimension.boss;

import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * The wither's arrow: trails particles in flight and applies Wither II to a
 * living target it hits. Bursts in a small explosion on any impact.
 */
public class WitherArrowEntity extends AbstractArrow {
  /** How long the Wither II lingers on whoever the arrow catches. */
  public static final int WITHER_TICKS = 8 * 20;

  public WitherArrowEntity(EntityType<? extends
      WitherArrowEntity> type, Level world) {
    super(type, world);
  }

  public WitherArrowEntity(Level world,
                           LivingEntity owner) {
    super(MedievalEntities
        .WITHER_ARROW, owner, world,
        new ItemStack(Items.ARROW), null);
    // Arrows fired by an owner can't be collected, and burst also discards them on impact.
    this.pickup = AbstractArrow
        .Pickup.DISALLOWED;
  }

  @Override
  protected ItemStack getDefaultPickupItem() {
    return new ItemStack(
        Items.ARROW);
  }

  @Override
  public void tick() {
    super.tick();
    // trail particles while in flight
    if (level().isClientSide && !inGround) {
      level().addParticle(ParticleTypes
              .SMOKE, getX(), getY(), getZ(), 0, 0, 0);
      level().addParticle(ParticleTypes
              .SOUL, getX(), getY(), getZ(), 0, 0.01, 0);
    }
  }

  /**
   * Server-only: the explosion has power 1.0, no fire and interaction NONE, so it damages nearby
   * entities without breaking blocks, then discard removes the arrow.
   */
  private void burst() {
    if (level().isClientSide) return;
    level().explode(this, getX(), getY(), getZ(), 1.0f, false,
        Level.ExplosionInteraction.NONE);
    discard();
  }

  @Override
  protected void onHitEntity(EntityHitResult hit) {
    Entity target = hit.getEntity();
    super.onHitEntity(hit);
    // Effects are applied only on the server and the owner is skipped; amplifier 1 gives Wither II
    // for 160 ticks, which is 8 seconds.
    if (!level().isClientSide && target instanceof
        LivingEntity living && target != getOwner()) {
      living.addEffect(new MobEffectInstance(MobEffects
          .WITHER, WITHER_TICKS, 1), getEffectSource());
    }
    // Called on both sides, but burst returns early on the client.
    burst();
  }

  @Override
  protected void onHitBlock(BlockHitResult hit) {
    super.onHitBlock(hit);
    burst();
  }
}
