/*
 * Defines a passive NPC that picks one of two skins when it spawns, keeps the skin in synced
 * entity data so clients can render it, and saves it under the "Variant" key. Its goals make it
 * float, panic when hurt, flee bandits and vanilla zombies, pass through doors, wander and look
 * around. The constructor turns on door opening in its ground navigation so that paths can lead
 * through doors. It is never removed for being far from players.
 */
package com.torravio.medievaldimension.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

/**
 * Passive, variant-skinned NPC. It has no combat, flees bandits and
 * zombies, can open doors and never despawns.
 */
public class PeasantEntity extends PathfinderMob implements VariantEntity {
    /**
     * Number of skins; setVariant wraps any value into the range 0 to VARIANTS - 1.
     */
    public static final int VARIANTS = 2;

    private static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.defineId(PeasantEntity.class, EntityDataSerializers.INT);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, 0);
    }

    @Override
    public int getVariant() { return this.entityData.get(VARIANT); }

    public void setVariant(int variant) {
        // floorMod also keeps negative values in range: -1 becomes 1 and 5 becomes 1, whereas
        // plain % would give -1 for -1.
        this.entityData.set(VARIANT, Math.floorMod(variant, VARIANTS));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        nbt.putInt("Variant", getVariant());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        // A save without the key reads as 0, so the peasant falls back to the first skin;
        // out-of-range numbers are wrapped by setVariant.
        setVariant(nbt.getInt("Variant"));
    }

    public PeasantEntity(EntityType<? extends PathfinderMob> type, Level world) {
        super(type, world);
        if (this.getNavigation() instanceof GroundPathNavigation navigation) {
            navigation.setCanOpenDoors(true);
        }
    }

    public static AttributeSupplier.Builder createPeasantAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16.0)
                .add(Attributes.MOVEMENT_SPEED, 0.5);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals conflict. The two avoid goals share priority 2 and flee at
        // speed 0.6, or 0.8 when close, reacting within 10 blocks of bandits and 8 blocks of
        // zombies.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new PanicGoal(this, 0.8));
        goalSelector.addGoal(2, new AvoidEntityGoal<>(this, BanditEntity.class, 10.0F, 0.6, 0.8));
        goalSelector.addGoal(2, new AvoidEntityGoal<>(this, Zombie.class, 8.0F, 0.6, 0.8));
        // The true flag makes the peasant close the door again after it walks through.
        goalSelector.addGoal(3, new OpenDoorGoal(this, true));
        goalSelector.addGoal(4, new WaterAvoidingRandomStrollGoal(this, 0.45));
        goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 6.0F));
        goalSelector.addGoal(6, new RandomLookAroundGoal(this));
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty,
                                        MobSpawnType spawnReason, @Nullable SpawnGroupData entityData) {
        // The skin is chosen when the spawn is finalized, before delegating to the superclass.
        // Entities loaded from a save get their skin from readAdditionalSaveData instead.
        setVariant(this.random.nextInt(VARIANTS));
        return super.finalizeSpawn(world, difficulty, spawnReason, entityData);
    }

    @Override
    public boolean removeWhenFarAway(double distanceSquared) { return false; }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.PLAYER_HURT; }

    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.PLAYER_DEATH; }
}
