package com.torravio.medievaldimension.entity;

import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * One piece of a ground-slam wave. Waits until its row's delay has passed,
 * then hurts living entities standing on its block once and disappears a
 * short time later. Pure timing - no AI.
 */
public class SlamRippleEntity extends Entity {
    /** ticks after emergence the stone stays raised */
    public static final int LIFETIME = 10;

    private static final EntityDataAccessor<BlockState> BLOCK =
            SynchedEntityData.defineId(SlamRippleEntity.class, EntityDataSerializers.BLOCK_STATE);
    private static final EntityDataAccessor<Integer> DELAY =
            SynchedEntityData.defineId(SlamRippleEntity.class, EntityDataSerializers.INT);

    @Nullable private Entity owner;
    private float damage;
    private double knockback;
    private int burnSeconds;
    private Vec3 push = Vec3.ZERO;

    public SlamRippleEntity(EntityType<?> type, Level world) {
        super(type, world);
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(BLOCK, Blocks.STONE.defaultBlockState());
        builder.define(DELAY, 0);
    }

    public BlockState getBlockState() { return this.entityData.get(BLOCK); }
    public void setBlockState(BlockState state) { this.entityData.set(BLOCK, state); }
    public int getDelay() { return this.entityData.get(DELAY); }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide) return;
        // tickCount is already 1 in the first tick, so row n hits in its (n + 1)th tick.
        if (this.tickCount == getDelay() + 1 && this.owner != null && this.damage > 0.0F) hit();
        if (this.tickCount >= getDelay() + LIFETIME) discard();
    }

    private void hit() {
        AABB box = new AABB(this.blockPosition().above()).inflate(0.3, 0.5, 0.3);
        for (LivingEntity e : this.level().getEntitiesOfClass(LivingEntity.class, box,
                e -> e != this.owner && e.isAlive() && !isFriendOf(e, this.owner))) {
            DamageSource source = this.owner instanceof Player p ? this.damageSources().playerAttack(p)
                    : this.owner instanceof LivingEntity l ? this.damageSources().mobAttack(l)
                    : this.damageSources().magic();
            if (e.hurt(source, this.damage)) {
                if (this.burnSeconds > 0) e.igniteForSeconds(this.burnSeconds);
                e.knockback(this.knockback, -this.push.x, -this.push.z);
                e.push(0.0, 0.25, 0.0);
            }
        }
    }

    /** Pets of the owner are never hurt by the owner's slam. */
    public static boolean isFriendOf(Entity e, @Nullable Entity owner) {
        return owner != null && e instanceof OwnableEntity pet && pet.getOwner() == owner;
    }

    /**
     * Launch a wave: a column of `rows` ripples, each three blocks wide,
     * marching from `origin` in `direction`, searching for ground around
     * feetY. Row n emerges n ticks after the wave starts. Slots without
     * ground get no ripple.
     */
    public static void spawnWave(ServerLevel world, Vec3 origin, Vec3 direction, int rows,
                                 double feetY, BlockState look, @Nullable Entity owner,
                                 float damage, double knockback, int burnSeconds) {
        Vec3 dir = new Vec3(direction.x, 0.0, direction.z).normalize();
        Vec3 side = new Vec3(-dir.z, 0.0, dir.x);
        for (int row = 0; row < rows; row++) {
            Vec3 center = origin.add(dir.scale(row));
            for (int i = -1; i <= 1; i++) {
                Vec3 at = center.add(side.scale(i));
                BlockPos ground = findGround(world, at, feetY);
                if (ground == null) continue;   // no ground in this slot
                SlamRippleEntity ripple = new SlamRippleEntity(MedievalEntities.SLAM_RIPPLE, world);
                ripple.setBlockState(look);
                ripple.entityData.set(DELAY, row);
                ripple.owner = owner;
                ripple.damage = damage;
                ripple.knockback = knockback;
                ripple.burnSeconds = burnSeconds;
                ripple.push = dir;
                ripple.moveTo(ground.getX() + 0.5, ground.getY(), ground.getZ() + 0.5, 0.0F, 0.0F);
                world.addFreshEntity(ripple);
                world.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, look),
                        ground.getX() + 0.5, ground.getY() + 1.1, ground.getZ() + 0.5,
                        2, 0.3, 0.1, 0.3, 0.1);
            }
        }
    }

    /** Searching down from three blocks above feetY over eight blocks, the
     *  first solid block with a non-solid block above it; null if none. */
    @Nullable
    public static BlockPos findGround(Level world, Vec3 at, double feetY) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(
                Mth.floor(at.x), Mth.floor(feetY) + 3, Mth.floor(at.z));
        for (int i = 0; i < 8; i++, pos.move(0, -1, 0)) {
            if (world.getBlockState(pos).isRedstoneConductor(world, pos)
                    && !world.getBlockState(pos.above()).isRedstoneConductor(world, pos.above())) {
                return pos.immutable();
            }
        }
        return null;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag nbt) { }

    @Override
    protected void addAdditionalSaveData(CompoundTag nbt) { }

    @Override
    public boolean hurt(DamageSource source, float amount) { return false; }

    @Override
    public boolean isPickable() { return false; }

    @Override
    public boolean shouldBeSaved() { return false; }
}
