/*
 * Defines a hostile humanoid mob with a synced variant index that is saved to NBT. At spawn it
 * gets a random variant, a weapon and possibly leather armor. A bandit carrying the
 * watchtower-archer command tag receives a bow and uses WatchtowerArcherGoal, which stands still
 * and fires through performRangedAttack. Other bandits fight in melee and wander. The tag is read
 * when finalizeSpawn runs, so it must already be present then for the bandit to get a bow. Targets
 * are players, peasants and villagers, and when a bandit is hurt, nearby bandits join in.
 */
package com.torravio.medievaldimension.entity;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

public class BanditEntity extends Monster implements VariantEntity, RangedAttackMob {

    /** Command tag identifying a bandit as a watchtower archer. */
    public static final String WATCHTOWER_ARCHER = "medievaldimension.watchtower_archer";

    /**
     * The goals call this on every evaluation, so adding or removing the tag changes behaviour at
     * runtime.
     */
    public boolean isWatchtowerArcher() {
        return this.getTags().contains(WATCHTOWER_ARCHER);
    }

    public static final int VARIANTS = 3;
    /**
     * The value is synced to clients. It stays at 0 until finalizeSpawn or an NBT load sets it.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(BanditEntity.class, EntityDataSerializers.INT);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, 0);
    }

    @Override
    public int getVariant() {
        return this.entityData.get(VARIANT);
    }

    public void setVariant(int variant) {
        // floorMod keeps any input within 0..2, including negative numbers. For example, -1
        // becomes 2 and 5 becomes 2.
        this.entityData.set(VARIANT, Math.floorMod(variant, VARIANTS));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        nbt.putInt("Variant", this.getVariant());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        // getInt returns 0 for a missing key, so an entity saved without "Variant" loads as
        // variant 0.
        this.setVariant(nbt.getInt("Variant"));
    }

    public BanditEntity(EntityType<? extends Monster> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createBanditAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 20.0)
            .add(Attributes.MOVEMENT_SPEED, 0.3)
            .add(Attributes.ATTACK_DAMAGE, 3.0)
            .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take precedence. When the archer goal runs, it holds MOVE and LOOK, which
        // blocks the later goals that need those flags.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new WatchtowerArcherGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.1, false) {
            @Override
            public boolean canUse() {
                // Watchtower archers stand their ground; they don't close to melee.
                return !isWatchtowerArcher() && super.canUse();
            }
        });
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8) {
            @Override
            public boolean canUse() {
                return !isWatchtowerArcher() && super.canUse();
            }
        });
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // setAlertOthers makes nearby bandits target whoever hurt this one as well.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
        // The true argument requires line of sight to pick a player. Peasants and villagers below
        // are picked without it.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Peasants and the AbstractVillager targets share priority 3, so neither one preempts the other.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, PeasantEntity.class, false));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType spawnReason, @Nullable SpawnGroupData entityData) {
        // The variant is rolled before the superclass runs, so it is set whatever the spawn
        // reason.
        this.setVariant(this.random.nextInt(VARIANTS));
        SpawnGroupData data = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // Watchtower archers always carry a bow; other bandits get one of two melee weapons at even odds.
        if (this.isWatchtowerArcher()) {
            this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
        } else {
            this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(
                this.random.nextBoolean() ? Items.IRON_AXE : Items.STONE_SWORD));
        }
        // The two armor rolls are independent. The helmet comes 50% of the time and the chestplate
        // 30%, so both appear together about 15% of the time.
        if (this.random.nextFloat() < 0.5f) {
            this.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.LEATHER_HELMET));
        }
        if (this.random.nextFloat() < 0.3f) {
            this.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.LEATHER_CHESTPLATE));
        }
        return data;
    }

    @Override
    public void performRangedAttack(LivingEntity target, float pullProgress) {
        // The hand holding a bow is found first, then the ammunition that this bow would fire.
        ItemStack bow = getItemInHand(ProjectileUtil.getWeaponHoldingHand(this, Items.BOW));
        ItemStack ammo = getProjectile(bow);
        AbstractArrow arrow = ProjectileUtil.getMobArrow(this, ammo, pullProgress, bow);
        double dx = target.getX() - this.getX();
        // The arrow aims at one third of the target's height, measured from its own launch height.
        double dy = target.getY(0.3333333333333333) - arrow.getY();
        double dz = target.getZ() - this.getZ();
        double flat = Math.sqrt(dx * dx + dz * dz);
        // Adding 20% of the horizontal distance raises the aim to offset arrow drop, so a target
        // 20 blocks away gets 4 extra upward. Inaccuracy is 14 minus four times the difficulty id:
        // 14 on peaceful, 10 easy, 6 normal, 2 hard.
        arrow.shoot(dx, dy + flat * 0.2, dz, 1.6f, 14 - this.level().getDifficulty().getId() * 4);
        // The pitch is 1 divided by a value in 0.8..1.2, which gives roughly 0.83 to 1.25.
        this.playSound(SoundEvents.SKELETON_SHOOT, 1.0f, 1.0f / (this.getRandom().nextFloat() * 0.4f + 0.8f));
        this.level().addFreshEntity(arrow);
    }

    /** Stand still and shoot at the target while it is within 32 blocks. */
    static class WatchtowerArcherGoal extends Goal {
        private final BanditEntity bandit;
        /**
         * This counts the ticks until the next shot. The tick method decrements it, and start and
         * each shot set it again.
         */
        private int cooldown;

        WatchtowerArcherGoal(BanditEntity bandit) {
            this.bandit = bandit;
            // Claiming MOVE and LOOK keeps the melee, stroll and look goals from moving or turning
            // the archer while it shoots.
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = this.bandit.getTarget();
            return this.bandit.isWatchtowerArcher()
                && target != null && target.isAlive()
                && this.bandit.isHolding(Items.BOW)
                && this.bandit.distanceToSqr(target) < 1024.0;
        }

        @Override
        public boolean canContinueToUse() {
            // The full check runs again, so the goal ends once the target dies, moves out of
            // range, or the bow or tag is gone.
            return this.canUse();
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            // The goal runs every game tick, so cooldown counts real ticks.
            return true;
        }

        @Override
        public void start() {
            this.bandit.getNavigation().stop(); // hold position
            // The cooldown is decremented before it is tested, so the first shot comes on the 20th
            // tick after start, one second later.
            this.cooldown = 20;
            this.bandit.setAggressive(true);          // mark as attacking
        }

        @Override
        public void stop() {
            this.bandit.setAggressive(false);
        }

        @Override
        public void tick() {
            LivingEntity target = this.bandit.getTarget();
            if (target == null) {
                return;
            }
            this.bandit.getLookControl().setLookAt(target, 30.0f, 30.0f);
            // Without line of sight the cooldown keeps falling below zero, so the archer fires as
            // soon as sight returns.
            if (--this.cooldown > 0) {
                return;
            }
            if (this.bandit.getSensing().hasLineOfSight(target)) {
                this.bandit.performRangedAttack(target, 1.0f);
                this.bandit.swing(InteractionHand.MAIN_HAND);
                // The next shot waits 30 to 49 ticks.
                this.cooldown = 30 + this.bandit.getRandom().nextInt(20);
            }
        }
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        // The hurt and death sounds borrow the player's sounds.
        return SoundEvents.PLAYER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.PLAYER_DEATH;
    }
}
