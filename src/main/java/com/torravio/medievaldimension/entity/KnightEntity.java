/*
 * Defines a neutral armoured fighter mob. On spawn it gets an iron sword and a full set of forged
 * steel armour, and its goals let it attack hostile mobs other than creepers and
 * MedievalBossEntity instances, fight back when hurt, and go after a player only while angry at
 * that player. Anger is a player UUID plus a tick countdown held in two fields. angerAt or the
 * inherited anger goals set them, each server AI step updates them through the NeutralMob routine,
 * and save/load writes them to NBT. When a player damages it, it passes that player and its own
 * position to KnightAnger.alert.
 */
package com.torravio.medievaldimension.entity;

import com.torravio.medievaldimension.boss.MedievalBossEntity;
import com.torravio.medievaldimension.registry.MedievalItems;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

/** A frontline fighter in full forged steel, wielding an iron sword. */
public class KnightEntity extends PathfinderMob implements NeutralMob {

    /**
     * Anger duration, drawn again at each timer start: 40 to 60 seconds, which is 800 to 1200
     * ticks at 20 ticks per second.
     */
    private static final UniformInt ANGER_TIME = TimeUtil.rangeOfSeconds(40, 60);
    /**
     * Remaining anger in ticks, read and written only through the NeutralMob accessors below.
     */
    private int angerTime;
    /**
     * Player this knight is angry at, or null when it is angry at no one; it is kept as a UUID so
     * the NeutralMob save helpers can write it to NBT.
     */
    @Nullable
    private UUID angryAt;

    public KnightEntity(EntityType<? extends PathfinderMob> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createKnightAttributes() {
        // Base armour is 0, so the knight's protection comes from the armour put on in
        // finalizeSpawn.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 15.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.ARMOR, 0.0)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Priority 1, right after staying afloat; the true flag keeps it chasing a target it can
        // no longer see.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
        // setAlertOthers also points nearby knights at whoever hurt this one.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
        // Players are picked only while isAngryAt matches them, so an unprovoked knight ignores
        // players; only targets it can see are chosen.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true,
                false, this::isAngryAt));
        // Hunts any Enemy mob except creepers and medieval bosses, and searches more often
        // (interval 5) than it does for players (interval 10).
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Mob.class, 5, true, false,
                target -> target instanceof Enemy && !(target instanceof Creeper) && !(target instanceof MedievalBossEntity)));
        this.targetSelector.addGoal(4, new ResetUniversalAngerTargetGoal<>(this, true));
    }

    // --- neutral anger, keyed to a player ---

    @Override
    public int getRemainingPersistentAngerTime() {
        return this.angerTime;
    }

    @Override
    public void setRemainingPersistentAngerTime(int ticks) {
        this.angerTime = ticks;
    }

    @Nullable
    @Override
    public UUID getPersistentAngerTarget() {
        return this.angryAt;
    }

    @Override
    public void setPersistentAngerTarget(@Nullable UUID uuid) {
        this.angryAt = uuid;
    }

    @Override
    public void startPersistentAngerTimer() {
        // Each start draws a fresh duration; for example, a sample of 1000 gives 50 seconds of
        // anger.
        setRemainingPersistentAngerTime(ANGER_TIME.sample(this.random));
    }

    /** Turn on a player. Creative/spectator players are ignored. */
    public void angerAt(Player player) {
        // For creative and spectator players, the target, UUID and timer are all left unchanged.
        if (player.isCreative() || player.isSpectator()) {
            return;
        }
        // The UUID is set first so isAngryAt holds for this player, then the timer, then the live
        // target, so the attack starts without waiting for the target goals.
        setPersistentAngerTarget(player.getUUID());
        startPersistentAngerTimer();
        setTarget(player);
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        if (this.level() instanceof ServerLevel world) {
            // Runs the inherited NeutralMob anger bookkeeping, which counts angerTime down; this
            // happens only on the server, because it needs a ServerLevel.
            updatePersistentAnger(world, true);
        }
    }

    /** Being hurt by a player raises the alarm around this knight. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean damaged = super.hurt(source, amount);
        // Only damage that was actually applied and came from a player raises the alarm; rejected
        // hits and hits from non-players do not.
        if (damaged && source.getEntity() instanceof Player player && this.level() instanceof ServerLevel world) {
            KnightAnger.alert(world, player, this.position(), KnightAnger.HIT_RADIUS, false);
        }
        return damaged;
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty,
                                        MobSpawnType spawnReason, @Nullable SpawnGroupData entityData) {
        SpawnGroupData data = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // The items are set after the base call, so they are the knight's final gear.
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        this.setItemSlot(EquipmentSlot.HEAD, new ItemStack(MedievalItems.FORGED_STEEL_HELMET));
        this.setItemSlot(EquipmentSlot.CHEST, new ItemStack(MedievalItems.FORGED_STEEL_CHESTPLATE));
        this.setItemSlot(EquipmentSlot.LEGS, new ItemStack(MedievalItems.FORGED_STEEL_LEGGINGS));
        this.setItemSlot(EquipmentSlot.FEET, new ItemStack(MedievalItems.FORGED_STEEL_BOOTS));
        // Every slot, including any left empty, gets a 4% drop chance, so the sword and armour
        // rarely drop on death.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.setDropChance(slot, 0.04F);
        }
        return data;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        // Writes the anger timer and target, so a knight angry at a player stays angry after a
        // save and reload.
        this.addPersistentAngerSaveData(nbt);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        this.readPersistentAngerSaveData(this.level(), nbt);
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // Never despawns for being far from players.
        return false;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        // Plays the player hurt sound rather than a mob sound.
        return SoundEvents.PLAYER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.PLAYER_DEATH;
    }
}
