/*
 * Defines a slower, tougher variant of the skeleton-based melee mob that keeps the inherited AI
 * but supplies its own timing and charge numbers, heavier attributes and zombie sounds. Its slash
 * lands as an area hit two blocks ahead, with dirt particles and sounds, and every successful
 * melee hit, including those dealt by the slash, also applies Hunger.
 */
package com.torravio.medievaldimension.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Heavy, slow zombie that also inflicts Hunger. Reuses the AI of
 * {@link MedievalSkeletonEntity} with its own timings.
 */
public class MedievalZombieEntity extends MedievalSkeletonEntity {
    /**
     * These override the superclass's protected timing and charge hooks, and the inherited
     * behaviour reads them; nothing in this class calls them.
     */
    @Override protected int slashTicks()      { return 44; }
    @Override protected int slashHitTick()    { return 22; }
    @Override protected int beginBlockTicks() { return 40; }
    @Override protected int blockRaisedTick() { return 11; }
    @Override protected int blockStopTicks()  { return 47; }
    @Override protected int blockDestroyTicks() { return 47; }
    @Override protected double chargeBoost()  { return 0.25; }
    @Override protected int chargeChance()    { return 55; }

    public MedievalZombieEntity(EntityType<? extends Monster> type, Level world) {
        super(type, world);
        this.xpReward = 7;
    }

    /**
     * Starts from the monster defaults and then overrides health, speed, damage, armor, knockback
     * resistance and follow range for this type.
     */
    public static AttributeSupplier.Builder createZombieAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.MOVEMENT_SPEED, 0.23).add(Attributes.ATTACK_DAMAGE, 7.0)
                .add(Attributes.ARMOR, 2.0).add(Attributes.KNOCKBACK_RESISTANCE, 0.2)
                .add(Attributes.FOLLOW_RANGE, 28.0);
    }

    @Override
    protected void slashHit() {
        // Only the horizontal part of the look direction is used. Looking almost straight up or
        // down leaves a vector shorter than 0.01, so the slash is skipped rather than normalizing
        // a near-zero vector.
        Vec3 ahead = getViewVector(1.0F).multiply(1.0, 0.0, 1.0);
        if (ahead.lengthSqr() < 1.0E-4) return;
        Vec3 at = position().add(ahead.normalize().scale(2.0));
        if (level() instanceof ServerLevel sw) {
            sw.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
                    at.x, getY() + 0.1, at.z, 24, 0.7, 0.05, 0.7, 0.12);
            sw.playSound(null, at.x, at.y, at.z, SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.HOSTILE, 1.0F, 0.6F);
            sw.playSound(null, at.x, at.y, at.z, SoundEvents.GRAVEL_BREAK, SoundSource.HOSTILE, 1.2F, 0.7F);
        }
        // The zero-size box at the impact point grows to 4.8 by 3 by 4.8 blocks. It excludes this
        // mob and every MedievalSkeletonEntity, which includes other zombies, and keeps only the
        // current target or players. Each one is hurt through doHurtTarget, so Hunger applies to
        // them too.
        for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class,
                new AABB(at, at).inflate(2.4, 1.5, 2.4),
                e -> e != this && !(e instanceof MedievalSkeletonEntity)
                        && (e == getTarget() || e instanceof Player))) this.doHurtTarget(e);
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        // Hunger is added only when the inherited attack reports a hit. The duration of 20 * 6
        // ticks gives six seconds at 20 ticks per second.
        boolean hit = super.doHurtTarget(target);
        if (hit && target instanceof LivingEntity living)
            living.addEffect(new MobEffectInstance(MobEffects.HUNGER, 20 * 6), this);
        return hit;
    }

    @Override
    protected SoundEvent getAmbientSound() { return SoundEvents.ZOMBIE_AMBIENT; }
    @Override
    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.ZOMBIE_HURT; }
    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.ZOMBIE_DEATH; }
    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        // Quiet zombie step instead of the block's own step sound.
        playSound(SoundEvents.ZOMBIE_STEP, 0.15F, 1.0F);
    }
}
