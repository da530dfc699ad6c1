/*
 * Skull projectile fired by the pirate boss. On a server-side hit it damages any entity except its
 * owner, and adds a 100-tick, level-one wither effect when the damage lands. Every server-side
 * impact, on an entity or a block, then sets off a power-1 explosion that interacts with no
 * blocks, and the skull is removed.
 */
package com.torravio.medievaldimension.boss;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The pirate's skull: a wither skull that also inflicts the wither effect and explodes without
 * breaking blocks.
 */
public class PirateSkullEntity extends WitherSkull {
    public static final float DAMAGE = 4.0F;
    public static final int WITHER_TICKS = 100;

    public PirateSkullEntity(Level world, LivingEntity shooter, Vec3 velocity) {
        super(world, shooter, velocity);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        // Damage and the effect are applied only on the server.
        if (this.level().isClientSide) {
            return;
        }
        Entity target = hit.getEntity();
        Entity owner = getOwner();
        // The shooter is never hit by its own skull.
        if (target == owner) {
            return;
        }
        // The skull is the direct source, the shooter the cause.
        if (target.hurt(damageSources().witherSkull(this, owner), DAMAGE)
                && target instanceof LivingEntity living) {
            // Amplifier 0 is wither level one; the effect is added only when the hurt call
            // succeeds.
            living.addEffect(new MobEffectInstance(MobEffects.WITHER, WITHER_TICKS, 0), getEffectSource());
        }
    }

    @Override
    protected void onHit(HitResult hit) {
        // Dispatches by hit type directly, without calling the superclass onHit.
        if (hit.getType() == HitResult.Type.ENTITY) {
            onHitEntity((EntityHitResult) hit);
        } else if (hit.getType() == HitResult.Type.BLOCK) {
            onHitBlock((BlockHitResult) hit);
        }
        if (!this.level().isClientSide) {
            // Small explosion that leaves blocks untouched.
            this.level().explode(this, this.getX(), this.getY(), this.getZ(), 1.0F, false, Level.ExplosionInteraction.NONE);
            discard();
        }
    }
}
