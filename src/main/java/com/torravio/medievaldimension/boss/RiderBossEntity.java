package com.torravio.medievaldimension.boss;

import com.torravio.medievaldimension.item.NightSpearEntity;
import com.torravio.medievaldimension.registry.MedievalItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The Rider of the Night. It rides in on a skeleton horse of its own, sweeps and pokes with
 * the Night Spear up close, throws it from range, and gathers before charging down its foe.
 * A rider that came with the night leaves, horse and all, at daybreak.
 */
public class RiderBossEntity extends BasicKnightBossEntity {
    /** Marks the rider's horse; see {@link RiderSpawns} for how it is shielded. */
    public static final String MOUNT_TAG = "medievaldimension.rider_mount";

    // The rider's moves take the knight's state slots, so the knight's timed hits carry over
    // (their lengths come from the rider's clips, see stateLength): the sweep cuts like a slash (tick 9), the poke thrusts like a bash (tick 7),
    // the gather holds its aim like a block, and the throw releases like a fireball (tick 16).
    // The charge uses the rising slot, which keeps the combat goal off while it runs, and ends
    // itself after its clip.
    public static final int SWEEP = 1, POKE = 4, GATHER = 5, CHARGE = 8, THROW = 10;
    /** Length of the charge clip in ticks. */
    private static final int CHARGE_TICKS = 16;
    /** Blocks per tick covered while charging. */
    private static final double CHARGE_SPEED = 0.8;

    private static final int[][] CLOSE = {{SWEEP, POKE}, {POKE, SWEEP}, {SWEEP, SWEEP}, {POKE, POKE, SWEEP}, {SWEEP}};
    private static final int[][] MID = {{SWEEP}, {SWEEP, POKE}, {SWEEP, SWEEP}};

    public final AnimationState sweepAnimation = new AnimationState();
    public final AnimationState pokeAnimation = new AnimationState();
    public final AnimationState throwAnimation = new AnimationState();
    public final AnimationState gatherAnimation = new AnimationState();
    public final AnimationState chargeAnimation = new AnimationState();

    /**
     * Client: the attack state whose clip is playing. Not initialised, so it reads 0 (NONE) when
     * the first data updates arrive from inside the superclass constructors.
     */
    private int clipState;
    private boolean nocturnal;
    private int throwCooldown = 60;
    private int chargeCooldown = 100;
    /** Line of the current charge and who it has already struck. */
    private Vec3 chargeDir = Vec3.ZERO;
    private final List<Entity> charged = new ArrayList<>();

    public RiderBossEntity(EntityType<? extends RiderBossEntity> type, Level world) {
        super(type, world, BossEvent.BossBarColor.PURPLE);
    }

    public static AttributeSupplier.Builder createBossAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 175.0D)
                .add(Attributes.ATTACK_DAMAGE, 9.0D)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0D)
                .add(Attributes.ARMOR, 10.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.8D)
                .add(Attributes.MOVEMENT_SPEED, 0.27D)
                .add(Attributes.FOLLOW_RANGE, 40.0D);
    }

    /** True for a Rider's horse, whether or not it is still ridden. */
    public static boolean isMount(@Nullable Entity entity) {
        return entity != null && entity.getTags().contains(MOUNT_TAG);
    }

    /** A nocturnal rider leaves at daybreak. */
    public void setNocturnal(boolean nocturnal) {
        this.nocturnal = nocturnal;
    }

    @Override
    public boolean hasShield() {
        return false;
    }

    // --- combat tuning ---

    @Override
    protected int recoveryTicks() {
        return 30 + random.nextInt(20);
    }

    @Override
    protected double chaseSpeed() {
        // Mounted, this scales the horse's speed.
        return 1.4;
    }

    @Override
    protected int[][] closePatterns() {
        return CLOSE;
    }

    @Override
    protected int[][] midPatterns() {
        return MID;
    }

    /** Each move lasts as long as its clip in RiderBossAnimations (the charge ends itself). */
    @Override
    protected int stateLength(int state) {
        return switch (state) {
            case SWEEP -> 22;
            case POKE -> 14;
            case GATHER -> 24;
            case THROW -> 26;
            default -> super.stateLength(state);
        };
    }

    @Override
    protected int rangedAttack(double distance) {
        // Gathers for a charge at middle range, throws the spear farther out.
        if (chargeCooldown <= 0 && distance >= 6 && distance <= 14) {
            chargeCooldown = 140 + random.nextInt(60);
            return GATHER;
        }
        if (throwCooldown <= 0 && distance >= 8 && distance <= 24) {
            throwCooldown = 100 + random.nextInt(60);
            return THROW;
        }
        return -1;
    }

    @Override
    protected void customAttackTick(int state, int tick) {
        LivingEntity target = getTarget();
        if (state == GATHER) {
            if (tick == 1) playSound(SoundEvents.SKELETON_HORSE_AMBIENT, 1.5F, 0.5F);
            if (tick % 4 == 0 && level() instanceof ServerLevel world) {
                world.sendParticles(ParticleTypes.LARGE_SMOKE, getX(), getRootVehicle().getY() + 0.2, getZ(),
                        4, 0.6, 0.1, 0.6, 0.01);
            }
            // On the gather's last tick the charge starts toward where the target stands. Without
            // a target the gather just ends.
            if (tick == stateLength(GATHER) && target != null) {
                Vec3 to = new Vec3(target.getX() - getX(), 0.0, target.getZ() - getZ());
                chargeDir = to.lengthSqr() < 0.0001
                        ? Vec3.directionFromRotation(0.0F, getYHeadRot()) : to.normalize();
                charged.clear();
                startAttack(CHARGE);
            }
        } else if (state == CHARGE) {
            chargeTick(tick);
        } else if (state == THROW && tick == 16 && target != null
                && level() instanceof ServerLevel world) {
            throwSpear(world, target);
        }
    }

    /** Drives the horse (or the rider on foot) along the charge line, striking what it touches once. */
    private void chargeTick(int tick) {
        Entity body = getRootVehicle();
        float yaw = (float) (Mth.atan2(chargeDir.z, chargeDir.x) * 57.2957763671875) - 90.0f;
        body.setYRot(yaw);
        body.setYBodyRot(yaw);
        body.setDeltaMovement(chargeDir.x * CHARGE_SPEED, body.getDeltaMovement().y, chargeDir.z * CHARGE_SPEED);
        body.hurtMarked = true;
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.5F;
        for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, body.getBoundingBox().inflate(0.8),
                other -> other != this && other != body && other.isAlive() && !isAlliedTo(other)
                        && !charged.contains(other))) {
            charged.add(e);
            if (e.hurt(damageSources().mobAttack(this), damage)) {
                // Thrown along the charge line.
                e.knockback(1.5, -chargeDir.x, -chargeDir.z);
                playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 0.7F);
            }
        }
        if (tick >= CHARGE_TICKS) {
            setAttackState(NONE);
            endCombo();
        }
    }

    private void throwSpear(ServerLevel world, LivingEntity target) {
        NightSpearEntity spear = new NightSpearEntity(world, this, new ItemStack(MedievalItems.NIGHT_SPEAR));
        spear.setBossThrow();
        double dx = target.getX() - getX();
        double dy = target.getY(0.3333333333333333) - spear.getY();
        double dz = target.getZ() - getZ();
        // Aimed higher with distance, against the drop.
        spear.shoot(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.12, dz, 2.4F, 1.0F);
        world.addFreshEntity(spear);
        playSound(SoundEvents.TRIDENT_THROW.value(), 1.2F, 0.6F);
    }

    @Override
    protected void equipGear() {
        setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(MedievalItems.NIGHT_SPEAR));
        setDropChance(EquipmentSlot.MAINHAND, 0.0f);
        wearCosmeticArmor(MedievalItems.NIGHT_RIDER_HELMET, MedievalItems.NIGHT_RIDER_CHESTPLATE,
                MedievalItems.NIGHT_RIDER_LEGGINGS, MedievalItems.NIGHT_RIDER_BOOTS);
    }

    // --- animation ---

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> data) {
        super.onSyncedDataUpdated(data);
        // Every synced value lands here; the clips change only when the attack state does.
        if (!level().isClientSide || getAttackState() == clipState) {
            return;
        }
        clipState = getAttackState();
        sweepAnimation.stop();
        pokeAnimation.stop();
        throwAnimation.stop();
        gatherAnimation.stop();
        chargeAnimation.stop();
        switch (clipState) {
            // The knight's crowd spin is the rider's sweep too.
            case SWEEP, SPIN -> sweepAnimation.start(tickCount);
            case POKE -> pokeAnimation.start(tickCount);
            case GATHER -> gatherAnimation.start(tickCount);
            case CHARGE -> chargeAnimation.start(tickCount);
            case THROW -> throwAnimation.start(tickCount);
            default -> {}
        }
    }

    // --- lifecycle ---

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty,
            MobSpawnType spawnReason, @Nullable SpawnGroupData entityData) {
        SpawnGroupData data = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // The rider brings its own horse and adds it here; whoever spawns the rider adds the rider.
        SkeletonHorse mount = EntityType.SKELETON_HORSE.create(world.getLevel());
        if (mount != null) {
            mount.moveTo(getX(), getY(), getZ(), getYRot(), 0.0F);
            mount.finalizeSpawn(world, difficulty, spawnReason, null);
            mount.setTamed(true);
            mount.setPersistenceRequired();
            mount.addTag(MOUNT_TAG);
            startRiding(mount);
            world.addFreshEntity(mount);
        }
        return data;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }
        if (throwCooldown > 0) throwCooldown--;
        if (chargeCooldown > 0) chargeCooldown--;
        int state = getAttackState();
        Entity mount = getVehicle();
        // Mounted, the strikes go where the horse faces, so the horse turns with the rider's aim.
        if (mount != null && state != NONE && state != CHARGE && state != DEATH) {
            mount.setYRot(getYHeadRot());
            mount.setYBodyRot(getYHeadRot());
        }
        if (nocturnal && isAlive() && level().isDay()) {
            // Daybreak: the rider and its horse fade away in smoke. No defeat is recorded.
            ((ServerLevel) level()).sendParticles(ParticleTypes.LARGE_SMOKE, getX(), getY(0.5), getZ(),
                    40, 1.0, 1.0, 1.0, 0.02);
            if (isMount(mount)) mount.discard();
            discard();
        }
    }

    @Override
    protected void tickDeath() {
        Entity mount = getVehicle();
        super.tickDeath();
        // The horse goes with the rider's body once the death clip is over.
        if (isRemoved() && isMount(mount)) {
            mount.discard();
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        nbt.putBoolean("Nocturnal", nocturnal);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        nocturnal = nbt.getBoolean("Nocturnal");
    }
}
