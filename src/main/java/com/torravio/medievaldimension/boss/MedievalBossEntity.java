/*
 * Base for boss monsters that gives each one a boss bar, a remembered home block, cosmetic armor
 * and a defeat record. The constructor builds the bar and turns off despawning. Every server AI
 * step fixes home on first use, syncs the bar's fill to health and, every 10 ticks, adds or
 * removes each player in the level. On death the bar is cleared and the defeat goes to BossDefeats
 * with the home position. Home is saved under "BossHome" and read back on load, so it survives
 * restarts.
 */
package com.torravio.medievaldimension.boss;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

/**
 * Shared base for the Medieval Dimension's bosses: a boss bar shown to nearby
 * players, cosmetic armor without stats, a saved home position, a defeat
 * record, and immunity to despawning.
 */
public abstract class MedievalBossEntity extends Monster {
    /**
     * Compared against squared distance, so the check is against 32 * 32 = 1024.
     */
    private static final double BOSS_BAR_RANGE = 32.0;

    private final ServerBossEvent bossBar;
    @Nullable
    private BlockPos home;

    protected MedievalBossEntity(EntityType<? extends Monster> type, Level world, BossEvent.BossBarColor color) {
        super(type, world);
        // The title is taken from the name at construction; later renames reach the bar through
        // setCustomName and readAdditionalSaveData.
        this.bossBar = new ServerBossEvent(getDisplayName(), color, BossEvent.BossBarOverlay.NOTCHED_10);
        this.xpReward = 150;
        // Together with the despawn overrides below, this keeps the boss loaded in the world until
        // it dies.
        setPersistenceRequired();
    }

    @Override
    protected void registerGoals() {
        // Lower numbers run first: floating in water beats melee, and retaliating against an
        // attacker beats picking the nearest player.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, true));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 16.0f));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Home is taken lazily on the first server step, so a home loaded from save data wins;
        // otherwise it is wherever the boss stood on that first step.
        if (home == null) {
            home = blockPosition();
        }
        // For example, 87.5 health out of 175 gives a half-full bar.
        bossBar.setProgress(getHealth() / getMaxHealth());
        // Each check visits every player in the level: spectators, players beyond range, and all
        // players when showsBossBar is false are removed, so the bar updates within 10 ticks.
        if (tickCount % 10 == 0 && level() instanceof ServerLevel world) {
            for (ServerPlayer player : world.players()) {
                if (player.distanceToSqr(this) < BOSS_BAR_RANGE * BOSS_BAR_RANGE
                        && !player.isSpectator() && showsBossBar()) {
                    bossBar.addPlayer(player);
                } else {
                    bossBar.removePlayer(player);
                }
            }
        }
    }

    /** Subclasses return false to hide the boss bar. */
    protected boolean showsBossBar() {
        return true;
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        // Removes the bar at once when a player stops tracking the entity, without waiting for the
        // next 10-tick pass.
        bossBar.removePlayer(player);
    }

    @Override
    public void setCustomName(@Nullable Component name) {
        super.setCustomName(name);
        bossBar.setName(getDisplayName());
    }

    @Override
    public void die(DamageSource source) {
        // The defeat is recorded only on the server; if the boss dies before its first AI step,
        // its current block stands in for home.
        super.die(source);
        bossBar.removeAllPlayers();
        if (level() instanceof ServerLevel world) {
            BossDefeats.get(world.getServer()).record(this, source, home != null ? home : blockPosition());
        }
    }

    // Never despawn.
    @Override
    public void checkDespawn() { }

    @Override
    public boolean removeWhenFarAway(double distanceSquared) {
        return false;
    }

    @Override
    public boolean shouldDespawnInPeaceful() {
        return false;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        if (home != null) {
            // No tag is written while home is null; after loading, the next AI step then sets it
            // from the current position.
            nbt.put("BossHome", NbtUtils.writeBlockPos(home));
        }
    }

    /**
     * Equips the given armor items with every attribute modifier stripped, so
     * they are for looks only. They never drop.
     */
    protected void wearCosmeticArmor(Item helmet, Item chestplate, Item leggings, Item boots) {
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET};
        Item[] pieces = {helmet, chestplate, leggings, boots};
        // slots[i] and pieces[i] are paired by index, so the arrays must stay in the same
        // head-to-feet order.
        for (int i = 0; i < 4; i++) {
            ItemStack stack = new ItemStack(pieces[i]);
            // No stat bonuses.
            stack.set(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
            setItemSlot(slots[i], stack);
            // A drop chance of zero keeps these pieces out of the loot.
            setDropChance(slots[i], 0.0f);
        }
    }

    /** Bosses are never left-handed. */
    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty,
            MobSpawnType spawnReason, @Nullable SpawnGroupData entityData) {
        SpawnGroupData data = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        setLeftHanded(false);
        return data;
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        // Loading resets handedness, so a saved left-handed flag never takes hold.
        setLeftHanded(false);
        // A missing or unreadable "BossHome" tag leaves home unchanged.
        NbtUtils.readBlockPos(nbt, "BossHome").ifPresent(pos -> home = pos);
        // The bar's title is refreshed here because the saved custom name has just been restored
        // by the superclass.
        bossBar.setName(getDisplayName());
    }

    @Nullable
    public BlockPos getHome() {
        return home;
    }

    // Player sounds for hurt and death.

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        // Bosses use the player hurt and death sounds instead of any sounds tied to their entity
        // type.
        return SoundEvents.PLAYER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.PLAYER_DEATH;
    }
}
