// Stand-in of Minecraft's net.minecraft.world.entity.Entity for this project.
package net.minecraft.world.entity;

import com.google.common.collect.ImmutableList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    protected static final int FLAG_ONFIRE = 0, FLAG_SHIFT_KEY_DOWN = 1, FLAG_SPRINTING = 3, FLAG_INVISIBLE = 5;
    protected static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BYTE);
    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    private Level level;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public int tickCount;
    public double xo, yo, zo, xOld, yOld, zOld;
    public float yRotO, xRotO;
    private float yRot, xRot;
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private boolean onGround;
    public boolean horizontalCollision, verticalCollision, noPhysics, hurtMarked;
    public float fallDistance;
    public int invulnerableTime;
    private int remainingFireTicks;
    @Nullable private Entity.RemovalReason removalReason;
    private ImmutableList<Entity> passengers = ImmutableList.of();
    @Nullable private Entity vehicle;
    private final Set<String> tags = new HashSet<>();
    /**
     * silent and noGravity, like customName below, live in plain fields rather than in synced
     * entity data as in vanilla, so clients never see them change.
     */
    private boolean invulnerable, silent, noGravity;
    @Nullable private Component customName;
    protected boolean firstTick = true;
    protected boolean wasTouchingWater;
    private int portalCooldown;
    @Nullable public net.minecraft.world.entity.PortalProcessor portalProcess;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = Mth.createInsecureUUID(this.random);
        this.dimensions = type.getDimensions();
        this.eyeHeight = this.dimensions.eyeHeight();
        this.bb = this.dimensions.makeBoundingBox(Vec3.ZERO);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        builder.define(DATA_SHARED_FLAGS_ID, (byte) 0);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.setPos(0.0, 0.0, 0.0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {}

    public SynchedEntityData getEntityData() { return this.entityData; }
    public EntityType<?> getType() { return this.type; }
    public int getId() { return this.id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return this.uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level level() { return this.level; }
    protected void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return this.random; }
    public DamageSources damageSources() { return this.level.damageSources(); }
    public Set<String> getTags() { return this.tags; }
    public boolean addTag(String tag) { return this.tags.add(tag); }

    // position and rotation
    public Vec3 position() { return this.position; }
    public BlockPos blockPosition() { return this.blockPosition; }
    public double getX() { return this.position.x; }
    public double getY() { return this.position.y; }
    public double getZ() { return this.position.z; }
    public double getX(double scale) { return this.position.x + this.getBbWidth() * scale; }
    public double getY(double scale) { return this.position.y + this.getBbHeight() * scale; }
    public double getZ(double scale) { return this.position.z + this.getBbWidth() * scale; }
    public double getRandomX(double scale) { return this.getX((2.0 * this.random.nextDouble() - 1.0) * scale); }
    public double getRandomY() { return this.getY(this.random.nextDouble()); }
    public double getRandomZ(double scale) { return this.getZ((2.0 * this.random.nextDouble() - 1.0) * scale); }
    public double getEyeY() { return this.position.y + this.eyeHeight; }
    public Vec3 getEyePosition() { return new Vec3(this.getX(), this.getEyeY(), this.getZ()); }
    public Vec3 getEyePosition(float partialTick) {
        double x = Mth.lerp(partialTick, this.xo, this.getX()), y = Mth.lerp(partialTick, this.yo, this.getY()) + this.eyeHeight, z = Mth.lerp(partialTick, this.zo, this.getZ());
        return new Vec3(x, y, z);
    }
    public Vec3 getPosition(float partialTick) {
        return new Vec3(Mth.lerp(partialTick, this.xo, this.getX()), Mth.lerp(partialTick, this.yo, this.getY()), Mth.lerp(partialTick, this.zo, this.getZ()));
    }
    public final void setPos(Vec3 pos) { this.setPos(pos.x, pos.y, pos.z); }
    public void setPos(double x, double y, double z) {
        this.setPosRaw(x, y, z);
        this.setBoundingBox(this.makeBoundingBox());
    }
    public final void setPosRaw(double x, double y, double z) {
        if (this.position.x != x || this.position.y != y || this.position.z != z) {
            this.position = new Vec3(x, y, z);
            this.blockPosition = BlockPos.containing(x, y, z);
        }
    }
    protected AABB makeBoundingBox() { return this.dimensions.makeBoundingBox(this.position); }
    public final AABB getBoundingBox() { return this.bb; }
    public final void setBoundingBox(AABB bb) { this.bb = bb; }
    public final float getBbWidth() { return this.dimensions.width(); }
    public final float getBbHeight() { return this.dimensions.height(); }
    public EntityDimensions getDimensions(Pose pose) { return this.type.getDimensions(); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.setPosRaw(x, y, z);
        this.xo = this.xOld = x; this.yo = this.yOld = y; this.zo = this.zOld = z;
        this.setYRot(yRot); this.setXRot(xRot);
        this.yRotO = yRot; this.xRotO = xRot;
        this.setPos(x, y, z);
    }
    public void moveTo(Vec3 pos) { this.moveTo(pos.x, pos.y, pos.z); }
    public void moveTo(double x, double y, double z) { this.moveTo(x, y, z, this.getYRot(), this.getXRot()); }
    public void moveTo(BlockPos pos, float yRot, float xRot) { this.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, xRot); }
    /**
     * Moves on any level and leaves passengers where they are; vanilla moves only on a server
     * level and then repositions the passengers.
     */
    public void teleportTo(double x, double y, double z) { this.moveTo(x, y, z, this.getYRot(), this.getXRot()); }
    public void setOldPosAndRot() {
        this.xo = this.xOld = this.getX(); this.yo = this.yOld = this.getY(); this.zo = this.zOld = this.getZ();
        this.yRotO = this.getYRot(); this.xRotO = this.getXRot();
    }
    public float getYRot() { return this.yRot; }
    public void setYRot(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    public float getXRot() { return this.xRot; }
    public void setXRot(float xRot) { if (Float.isFinite(xRot)) this.xRot = xRot; }
    public float getYHeadRot() { return 0.0F; }
    public void setYHeadRot(float yHeadRot) {}
    public void setYBodyRot(float yBodyRot) {}
    public float getViewYRot(float partialTick) { return partialTick == 1.0F ? this.getYRot() : Mth.lerp(partialTick, this.yRotO, this.getYRot()); }
    public float getViewXRot(float partialTick) { return partialTick == 1.0F ? this.getXRot() : Mth.lerp(partialTick, this.xRotO, this.getXRot()); }
    public final Vec3 getViewVector(float partialTick) { return this.calculateViewVector(this.getViewXRot(partialTick), this.getViewYRot(partialTick)); }
    public Vec3 getLookAngle() { return this.calculateViewVector(this.getXRot(), this.getYRot()); }
    public Direction getDirection() { return Direction.fromYRot(this.getYRot()); }
    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float f = xRot * (float) (Math.PI / 180.0), g = -yRot * (float) (Math.PI / 180.0);
        float h = Mth.cos(g), i = Mth.sin(g), j = Mth.cos(f), k = Mth.sin(f);
        return new Vec3(i * j, -k, h * j);
    }
    public double distanceTo(Entity e) { return Math.sqrt(this.distanceToSqr(e)); }
    public double distanceToSqr(Entity e) { return this.distanceToSqr(e.position()); }
    public double distanceToSqr(Vec3 v) { return this.distanceToSqr(v.x, v.y, v.z); }
    public double distanceToSqr(double x, double y, double z) {
        double dx = this.getX() - x, dy = this.getY() - y, dz = this.getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // motion
    public Vec3 getDeltaMovement() { return this.deltaMovement; }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { this.setDeltaMovement(new Vec3(x, y, z)); }
    public void addDeltaMovement(Vec3 v) { this.setDeltaMovement(this.deltaMovement.add(v)); }
    public void push(double x, double y, double z) { this.setDeltaMovement(this.deltaMovement.add(x, y, z)); this.hasImpulse = true; }
    public void push(Vec3 v) { this.push(v.x, v.y, v.z); }
    public boolean hasImpulse;
    public boolean onGround() { return this.onGround; }
    public boolean isNoGravity() { return this.noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    protected double getDefaultGravity() { return 0.0; }
    public final double getGravity() { return this.isNoGravity() ? 0.0 : this.getDefaultGravity(); }
    protected void applyGravity() {
        double g = this.getGravity();
        if (g != 0.0) this.setDeltaMovement(this.getDeltaMovement().add(0.0, -g, 0.0));
    }

    /**
     * The mover type is ignored, and no step sounds or landing behaviour of the block below (such
     * as a slime bounce) run as in vanilla; here a blocked axis simply has its velocity zeroed.
     */
    public void move(MoverType type, Vec3 movement) {
        if (this.noPhysics) {
            this.setPos(this.getX() + movement.x, this.getY() + movement.y, this.getZ() + movement.z);
            return;
        }
        Vec3 v = this.collide(movement);
        this.setPos(this.getX() + v.x, this.getY() + v.y, this.getZ() + v.z);
        boolean xc = !Mth.equal(movement.x, v.x), zc = !Mth.equal(movement.z, v.z);
        this.horizontalCollision = xc || zc;
        this.verticalCollision = movement.y != v.y;
        this.onGround = this.verticalCollision && movement.y < 0.0;
        this.checkFallDamage(v.y, this.onGround);
        if (this.horizontalCollision || this.verticalCollision) {
            Vec3 d = this.getDeltaMovement();
            this.setDeltaMovement(xc ? 0.0 : d.x, this.verticalCollision ? 0.0 : d.y, zc ? 0.0 : d.z);
        }
        this.checkInsideBlocks();
    }

    protected void checkInsideBlocks() {
        AABB b = this.getBoundingBox();
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(b.minX + 1.0E-7, b.minY + 1.0E-7, b.minZ + 1.0E-7), BlockPos.containing(b.maxX - 1.0E-7, b.maxY - 1.0E-7, b.maxZ - 1.0E-7)))
            this.level.getBlockState(p).entityInside(this.level, p, this);
    }

    // block collision against the collision shapes of the blocks, axis by axis (y, x, z), with a step up
    private Vec3 collide(Vec3 m) {
        AABB box = this.getBoundingBox();
        java.util.List<AABB> boxes = this.collisionBoxes(box.expandTowards(m).inflate(1.0E-7).expandTowards(0.0, this.maxUpStep(), 0.0));
        double y = clip(boxes, box, 1, m.y);
        // x is always clipped before z here; vanilla clips the horizontal axis with the larger
        // movement first, and it also collides with entity shapes and the world border, not only
        // with blocks.
        double x = clip(boxes, box.move(0.0, y, 0.0), 0, m.x);
        double z = clip(boxes, box.move(x, y, 0.0), 2, m.z);
        if ((x != m.x || z != m.z) && (this.onGround || m.y < 0.0 && y != m.y) && this.maxUpStep() > 0.0F) {
            AABB up = box;
            double sy = clip(boxes, up, 1, this.maxUpStep());
            up = up.move(0.0, sy, 0.0);
            double sx = clip(boxes, up, 0, m.x);
            up = up.move(sx, 0.0, 0.0);
            double sz = clip(boxes, up, 2, m.z);
            up = up.move(0.0, 0.0, sz);
            double down = clip(boxes, up, 1, -sy);
            if (sx * sx + sz * sz > x * x + z * z) return new Vec3(sx, sy + down, sz);
        }
        return new Vec3(x, y, z);
    }

    private java.util.List<AABB> collisionBoxes(AABB area) {
        java.util.List<AABB> out = new java.util.ArrayList<>();
        if (this.level == null) return out;
        for (int bx = Mth.floor(area.minX); bx <= Mth.floor(area.maxX); bx++)
            for (int by = Mth.floor(area.minY) - 1; by <= Mth.floor(area.maxY); by++)
                for (int bz = Mth.floor(area.minZ); bz <= Mth.floor(area.maxZ); bz++) {
                    BlockPos p = new BlockPos(bx, by, bz);
                    net.minecraft.world.level.block.state.BlockState st = this.level.getBlockState(p);
                    if (st.isAir()) continue;
                    for (AABB b : st.getCollisionShape(this.level, p).toAabbs()) out.add(b.move(bx, by, bz));
                }
        return out;
    }

    private static double clip(java.util.List<AABB> boxes, AABB box, int axis, double d) {
        if (Math.abs(d) < 1.0E-7) return 0.0;
        for (AABB b : boxes) {
            if (axis == 0) {
                if (b.maxY <= box.minY || b.minY >= box.maxY || b.maxZ <= box.minZ || b.minZ >= box.maxZ) continue;
                if (d > 0 && b.minX >= box.maxX - 1.0E-7) d = Math.min(d, b.minX - box.maxX);
                else if (d < 0 && b.maxX <= box.minX + 1.0E-7) d = Math.max(d, b.maxX - box.minX);
            } else if (axis == 1) {
                if (b.maxX <= box.minX || b.minX >= box.maxX || b.maxZ <= box.minZ || b.minZ >= box.maxZ) continue;
                if (d > 0 && b.minY >= box.maxY - 1.0E-7) d = Math.min(d, b.minY - box.maxY);
                else if (d < 0 && b.maxY <= box.minY + 1.0E-7) d = Math.max(d, b.maxY - box.minY);
            } else {
                if (b.maxX <= box.minX || b.minX >= box.maxX || b.maxY <= box.minY || b.minY >= box.maxY) continue;
                if (d > 0 && b.minZ >= box.maxZ - 1.0E-7) d = Math.min(d, b.minZ - box.maxZ);
                else if (d < 0 && b.maxZ <= box.minZ + 1.0E-7) d = Math.max(d, b.maxZ - box.minZ);
            }
        }
        return Math.abs(d) < 1.0E-7 ? 0.0 : d;
    }

    /**
     * Damage goes straight to causeFallDamage with multiplier 1; vanilla goes through the
     * landed-on block's fallOn, which lets blocks such as hay bales lower the multiplier.
     */
    protected void checkFallDamage(double y, boolean onGround) {
        if (onGround) {
            if (this.fallDistance > 0.0F) this.causeFallDamage(this.fallDistance, 1.0F, this.damageSources().fall());
            this.resetFallDistance();
        } else if (y < 0.0) this.fallDistance -= (float) y;
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        for (Entity e : this.getPassengers()) e.causeFallDamage(distance, multiplier, source);
        return false;
    }

    public void resetFallDistance() { this.fallDistance = 0.0F; }

    public float maxUpStep() { return 0.0F; }

    // ticking
    public void tick() { this.baseTick(); }

    public void baseTick() {
        if (this.isPassenger() && this.getVehicle().isRemoved()) this.stopRiding();
        if (this.invulnerableTime > 0) --this.invulnerableTime;
        this.handlePortal();
        this.wasTouchingWater = this.isInWater();
        if (this.wasTouchingWater) this.resetFallDistance();
        if (this.remainingFireTicks > 0) {
            if (this.fireImmune()) this.setRemainingFireTicks(this.remainingFireTicks - 4);
            else {
                if (this.remainingFireTicks % 20 == 0 && !this.level.isClientSide) this.hurt(this.damageSources().onFire(), 1.0F);
                this.setRemainingFireTicks(this.remainingFireTicks - 1);
            }
            if (this.wasTouchingWater) this.clearFire();
        }
        if (this.getY() < this.level.getMinBuildHeight() - 64) this.onBelowWorld();
        if (!this.level.isClientSide) this.setSharedFlagOnFire(this.remainingFireTicks > 0);
        this.firstTick = false;
    }

    protected void onBelowWorld() { this.discard(); }
    public void checkDespawn() {}
    public void rideTick() {
        this.setDeltaMovement(Vec3.ZERO);
        this.tick();
        if (this.isPassenger()) this.getVehicle().positionRider(this);
    }

    // damage
    public boolean hurt(DamageSource source, float amount) {
        if (this.isInvulnerableTo(source)) return false;
        this.markHurt();
        return false;
    }
    protected void markHurt() { this.hurtMarked = true; }
    public boolean isInvulnerableTo(DamageSource source) {
        return this.isRemoved() || this.invulnerable && !source.is(net.minecraft.tags.DamageTypeTags.BYPASSES_INVULNERABILITY) && !source.isCreativePlayer()
                || source.is(net.minecraft.tags.DamageTypeTags.IS_FIRE) && this.fireImmune();
    }
    public boolean isInvulnerable() { return this.invulnerable; }
    public boolean fireImmune() { return this.type.fireImmune(); }
    public boolean isAttackable() { return true; }
    public void playerTouch(net.minecraft.world.entity.player.Player player) {}
    public boolean canBeHitByProjectile() { return this.isAlive() && this.isPickable(); }
    public boolean isPassengerOfSameVehicle(Entity e) { return this.getRootVehicle() == e.getRootVehicle(); }
    public boolean ignoreExplosion(net.minecraft.world.level.Explosion explosion) { return false; }
    public boolean isPickable() { return false; }
    public boolean isPushable() { return false; }
    public boolean skipAttackInteraction(Entity attacker) { return false; }
    /**
     * Unlike vanilla, a vehicle carrying exactly one player passenger still counts as savable
     * here.
     */
    public boolean shouldBeSaved() { return !this.isRemoved() && !this.isPassenger(); }
    public boolean isAlliedTo(Entity other) { return false; }
    public boolean killedEntity(ServerLevel level, LivingEntity entity) { return true; }

    // fire
    public int getRemainingFireTicks() { return this.remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { this.remainingFireTicks = ticks; }
    public void igniteForSeconds(float seconds) { this.igniteForTicks(Mth.floor(seconds * 20.0F)); }
    public void igniteForTicks(int ticks) { if (this.remainingFireTicks < ticks) this.setRemainingFireTicks(ticks); }
    public void clearFire() { this.setRemainingFireTicks(0); }
    public boolean isOnFire() {
        boolean b = this.level != null && this.level.isClientSide;
        return !this.fireImmune() && (this.remainingFireTicks > 0 || b && this.getSharedFlag(FLAG_ONFIRE));
    }
    public void setSharedFlagOnFire(boolean onFire) { this.setSharedFlag(FLAG_ONFIRE, onFire); }

    // shared flags
    protected boolean getSharedFlag(int flag) { return (this.entityData.get(DATA_SHARED_FLAGS_ID) & 1 << flag) != 0; }
    protected void setSharedFlag(int flag, boolean set) {
        byte b = this.entityData.get(DATA_SHARED_FLAGS_ID);
        this.entityData.set(DATA_SHARED_FLAGS_ID, (byte) (set ? b | 1 << flag : b & ~(1 << flag)));
    }
    public boolean isShiftKeyDown() { return this.getSharedFlag(FLAG_SHIFT_KEY_DOWN); }
    public void setShiftKeyDown(boolean b) { this.setSharedFlag(FLAG_SHIFT_KEY_DOWN, b); }
    /**
     * Reads the shift-key flag; vanilla's isCrouching checks for the crouching pose instead.
     */
    public boolean isCrouching() { return this.isShiftKeyDown(); }
    public boolean isSprinting() { return this.getSharedFlag(FLAG_SPRINTING); }
    public void setSprinting(boolean b) { this.setSharedFlag(FLAG_SPRINTING, b); }
    public boolean isInvisible() { return this.getSharedFlag(FLAG_INVISIBLE); }
    public void setInvisible(boolean b) { this.setSharedFlag(FLAG_INVISIBLE, b); }
    public boolean isSilent() { return this.silent; }
    /**
     * Counts any non-empty fluid, lava included, at the single block position; vanilla tests only
     * water across the bounding box using fluid heights, so here standing in lava clears fire and
     * resets fall distance in baseTick.
     */
    public boolean isInWater() { return this.level != null && !this.level.getFluidState(this.blockPosition).isEmpty(); }
    /**
     * Rain is not checked here, and isInWaterOrBubble below ignores bubble columns; vanilla counts
     * rain at the entity's position and bubble columns respectively.
     */
    public boolean isInWaterOrRain() { return this.isInWater(); }
    public boolean isInWaterOrBubble() { return this.isInWater(); }
    /**
     * Always false, unlike vanilla, which reports lava contact; with no lava handling in baseTick,
     * entities never catch fire or take damage from lava here.
     */
    public boolean isInLava() { return false; }
    public boolean isSpectator() { return false; }

    // names
    public void setCustomName(@Nullable Component name) { this.customName = name; }
    public Component getName() { return this.customName != null ? this.customName : this.getTypeName(); }
    protected Component getTypeName() { return this.type.getDescription(); }
    /**
     * Returns the bare name; vanilla adds team formatting, a hover event and the UUID as insertion
     * text.
     */
    public Component getDisplayName() { return this.getName(); }

    // removal
    public boolean isAlive() { return !this.isRemoved(); }
    public final boolean isRemoved() { return this.removalReason != null; }
    public void kill() { this.remove(Entity.RemovalReason.KILLED); }
    public final void discard() { this.remove(Entity.RemovalReason.DISCARDED); }
    public void remove(Entity.RemovalReason reason) { this.setRemoved(reason); }
    /**
     * Vanilla also reports the removal to the entity's level callback, which this class does not
     * have, so the level is not told of the removal here.
     */
    protected void setRemoved(Entity.RemovalReason reason) {
        if (this.removalReason == null) this.removalReason = reason;
        if (this.removalReason.shouldDestroy()) this.stopRiding();
        this.getPassengers().forEach(Entity::stopRiding);
    }

    // passengers
    public List<Entity> getPassengers() { return this.passengers; }
    @Nullable public Entity getFirstPassenger() { return this.passengers.isEmpty() ? null : this.passengers.get(0); }
    @Nullable public LivingEntity getControllingPassenger() { return null; }
    // A vehicle that a player controls moves where that player's game runs; anything else moves on the server.
    public boolean isControlledByLocalInstance() { return this.getControllingPassenger() instanceof net.minecraft.world.entity.player.Player p ? p.isLocalPlayer() : !this.level.isClientSide; }
    public boolean isVehicle() { return !this.passengers.isEmpty(); }
    @Nullable public Entity getControlledVehicle() { return this.vehicle != null && this.vehicle.getControllingPassenger() == this ? this.vehicle : null; }
    public boolean canControlVehicle() { return true; }
    public boolean isPassenger() { return this.vehicle != null; }
    @Nullable public Entity getVehicle() { return this.vehicle; }
    public boolean hasPassenger(Entity e) { return this.passengers.contains(e); }
    public Entity getRootVehicle() { Entity e = this; while (e.isPassenger()) e = e.getVehicle(); return e; }
    public boolean startRiding(Entity vehicle) { return this.startRiding(vehicle, false); }
    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle) return false;
        for (Entity e = vehicle; e != null; e = e.vehicle) if (e == this) return false;
        if (!force && !vehicle.canAddPassenger(this)) return false;
        if (this.isPassenger()) this.stopRiding();
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        vehicle.positionRider(this);
        return true;
    }
    public void stopRiding() { this.removeVehicle(); }
    public void removeVehicle() {
        if (this.vehicle != null) {
            Entity v = this.vehicle;
            this.vehicle = null;
            v.removePassenger(this);
        }
    }
    public void ejectPassengers() { for (int i = this.passengers.size() - 1; i >= 0; --i) this.passengers.get(i).stopRiding(); }
    /**
     * Always appends and does not check that the passenger's vehicle is this entity; vanilla
     * throws on that mismatch and, on the server, puts a player first when the current first
     * passenger is not a player.
     */
    protected void addPassenger(Entity passenger) {
        this.passengers = ImmutableList.<Entity>builder().addAll(this.passengers).add(passenger).build();
    }
    /**
     * No boarding cooldown is set and the passenger's vehicle is not checked; vanilla throws if
     * the passenger still names this entity as its vehicle and gives it a 60-tick boarding
     * cooldown.
     */
    protected void removePassenger(Entity passenger) {
        this.passengers = this.passengers.stream().filter(e -> e != passenger).collect(ImmutableList.toImmutableList());
    }
    protected boolean canAddPassenger(Entity passenger) { return this.passengers.isEmpty(); }
    public void positionRider(Entity passenger) { this.positionRider(passenger, Entity::setPos); }
    protected void positionRider(Entity passenger, Entity.MoveFunction fn) {
        if (this.hasPassenger(passenger)) {
            Vec3 v = this.getPassengerRidingPosition(passenger);
            fn.accept(passenger, v.x, v.y + passenger.getType().ridingOffset, v.z);
        }
    }
    public Vec3 getPassengerRidingPosition(Entity passenger) { return this.position().add(0.0, this.getBbHeight(), 0.0); }

    // sound
    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!this.isSilent()) this.level.playSound(null, this.getX(), this.getY(), this.getZ(), sound, this.getSoundSource(), volume, pitch);
    }
    public void playSound(SoundEvent sound) { this.playSound(sound, 1.0F, 1.0F); }
    public net.minecraft.sounds.SoundSource getSoundSource() { return net.minecraft.sounds.SoundSource.NEUTRAL; }

    // portals and dimensions
    public void setPortalCooldown(int ticks) { this.portalCooldown = ticks; }
    public void setPortalCooldown() { this.portalCooldown = 300; }
    public boolean isOnPortalCooldown() { return this.portalCooldown > 0; }
    public boolean canUsePortal(boolean allowPassengers) { return (allowPassengers || !this.isPassenger()) && this.isAlive(); }
    public boolean canChangeDimensions(Level from, Level to) { return true; }
    public void setAsInsidePortal(net.minecraft.world.level.block.Portal portal, BlockPos pos) {
        if (this.isOnPortalCooldown()) { this.setPortalCooldown(); return; }
        if (this.portalProcess != null && this.portalProcess.isSamePortal(portal)) {
            this.portalProcess.updateEntryPosition(pos.immutable());
            this.portalProcess.setAsInsidePortalThisTick(true);
        } else this.portalProcess = new net.minecraft.world.entity.PortalProcessor(portal, pos.immutable());
    }
    protected void handlePortal() {
        if (this.level instanceof ServerLevel sl) {
            if (this.portalCooldown > 0) --this.portalCooldown;
            if (this.portalProcess != null) {
                if (this.portalProcess.processPortalTeleportation(sl, this, this.canUsePortal(false))) {
                    this.setPortalCooldown();
                    net.minecraft.world.level.portal.DimensionTransition t = this.portalProcess.getPortalDestination(sl, this);
                    if (t != null && t.newLevel() != null && this.canChangeDimensions(sl, t.newLevel())) this.changeDimension(t);
                } else if (this.portalProcess.hasExpired()) this.portalProcess = null;
            }
        }
    }
    @Nullable
    public Entity changeDimension(net.minecraft.world.level.portal.DimensionTransition t) {
        if (!(this.level instanceof ServerLevel from) || this.isRemoved()) return null;
        ServerLevel to = t.newLevel();
        if (to == from) {
            this.moveTo(t.pos().x, t.pos().y, t.pos().z, t.yRot(), t.xRot());
            this.setDeltaMovement(t.speed());
            t.postDimensionTransition().onTransition(this);
            return this;
        }
        this.ejectPassengers();
        this.stopRiding();
        Entity e = this.type.create(to);
        if (e == null) return null;
        e.restoreFrom(this);
        e.moveTo(t.pos().x, t.pos().y, t.pos().z, t.yRot(), t.xRot());
        e.setDeltaMovement(t.speed());
        to.addDuringTeleport(e);
        this.setRemoved(Entity.RemovalReason.CHANGED_DIMENSION);
        t.postDimensionTransition().onTransition(e);
        return e;
    }
    public void restoreFrom(Entity old) {
        CompoundTag tag = old.saveWithoutId(new CompoundTag());
        tag.remove("Dimension");
        this.load(tag);
        this.portalCooldown = old.portalCooldown;
        this.portalProcess = old.portalProcess;
    }

    // saving
    public boolean save(CompoundTag tag) {
        if (this.isRemoved() || this.isPassenger()) return false;
        String id = this.getEncodeId();
        if (id == null) return false;
        tag.putString("id", id);
        this.saveWithoutId(tag);
        return true;
    }
    @Nullable public final String getEncodeId() { return EntityType.getKey(this.type) == null ? null : EntityType.getKey(this.type).toString(); }
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", newDoubleList(this.getX(), this.getY(), this.getZ()));
        Vec3 d = this.getDeltaMovement();
        tag.put("Motion", newDoubleList(d.x, d.y, d.z));
        tag.put("Rotation", newFloatList(this.getYRot(), this.getXRot()));
        tag.putFloat("FallDistance", this.fallDistance);
        tag.putShort("Fire", (short) this.remainingFireTicks);
        tag.putBoolean("OnGround", this.onGround);
        tag.putBoolean("Invulnerable", this.invulnerable);
        tag.putInt("PortalCooldown", this.portalCooldown);
        tag.putUUID("UUID", this.getUUID());
        if (this.silent) tag.putBoolean("Silent", true);
        if (this.noGravity) tag.putBoolean("NoGravity", true);
        // The name is stored as plain text and read back as a literal, so styling is lost; vanilla
        // stores and parses it as a JSON text component, so a vanilla tag's CustomName loads here
        // as raw JSON text.
        if (this.customName != null) tag.putString("CustomName", this.customName.getString());
        if (!this.tags.isEmpty()) {
            net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
            for (String s : this.tags) list.add(net.minecraft.nbt.StringTag.valueOf(s));
            tag.put("Tags", list);
        }
        this.addAdditionalSaveData(tag);
        if (this.isVehicle()) {
            net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
            for (Entity e : this.getPassengers()) {
                CompoundTag t = new CompoundTag();
                if (e.saveAsPassenger(t)) list.add(t);
            }
            if (!list.isEmpty()) tag.put("Passengers", list);
        }
        return tag;
    }
    public boolean saveAsPassenger(CompoundTag tag) {
        if (this.removalReason != null && !this.removalReason.shouldSave()) return false;
        String id = this.getEncodeId();
        if (id == null) return false;
        tag.putString("id", id);
        this.saveWithoutId(tag);
        return true;
    }
    public void load(CompoundTag tag) {
        net.minecraft.nbt.ListTag pos = tag.getList("Pos", 6), motion = tag.getList("Motion", 6), rot = tag.getList("Rotation", 5);
        // Stored values are taken as they are, and a missing or short list keeps the current
        // value; vanilla reads 0 for missing entries, zeroes any motion component over 10 in size
        // and clamps the position to the world limits.
        if (pos.size() == 3) this.setPosRaw(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        if (motion.size() == 3) this.setDeltaMovement(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        if (rot.size() == 2) { this.setYRot(rot.getFloat(0)); this.setXRot(rot.getFloat(1)); }
        this.setOldPosAndRot();
        this.fallDistance = tag.getFloat("FallDistance");
        this.remainingFireTicks = tag.getShort("Fire");
        this.onGround = tag.getBoolean("OnGround");
        this.invulnerable = tag.getBoolean("Invulnerable");
        this.portalCooldown = tag.getInt("PortalCooldown");
        if (tag.hasUUID("UUID")) this.uuid = tag.getUUID("UUID");
        this.silent = tag.getBoolean("Silent");
        this.noGravity = tag.getBoolean("NoGravity");
        if (tag.contains("CustomName", 8)) this.customName = Component.literal(tag.getString("CustomName"));
        if (tag.contains("Tags", 9)) {
            this.tags.clear();
            net.minecraft.nbt.ListTag list = tag.getList("Tags", 8);
            for (int i = 0; i < list.size(); i++) this.tags.add(list.getString(i));
        }
        this.readAdditionalSaveData(tag);
        this.setPos(this.getX(), this.getY(), this.getZ());
    }
    protected static net.minecraft.nbt.ListTag newDoubleList(double... values) {
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        for (double d : values) list.add(net.minecraft.nbt.DoubleTag.valueOf(d));
        return list;
    }
    protected static net.minecraft.nbt.ListTag newFloatList(float... values) {
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        for (float f : values) list.add(net.minecraft.nbt.FloatTag.valueOf(f));
        return list;
    }

    public net.minecraft.core.RegistryAccess registryAccess() { return this.level.registryAccess(); }
    @Nullable public net.minecraft.world.entity.item.ItemEntity spawnAtLocation(net.minecraft.world.item.ItemStack stack) { return this.spawnAtLocation(stack, 0.0F); }
    @Nullable public net.minecraft.world.entity.item.ItemEntity spawnAtLocation(net.minecraft.world.item.ItemStack stack, float yOffset) {
        if (stack.isEmpty() || this.level.isClientSide) return null;
        net.minecraft.world.entity.item.ItemEntity e = new net.minecraft.world.entity.item.ItemEntity(this.level, this.getX(), this.getY() + yOffset, this.getZ(), stack);
        e.setDefaultPickUpDelay();
        this.level.addFreshEntity(e);
        return e;
    }

    /**
     * Uses only the raw brightness curve; vanilla blends it toward 1 by the dimension's ambient
     * light and gives 0 when the chunk is not loaded.
     */
    public float getLightLevelDependentMagicValue() {
        float f = this.level.getMaxLocalRawBrightness(BlockPos.containing(this.getX(), this.getEyeY(), this.getZ())) / 15.0F;
        return f / (4.0F - 3.0F * f);
    }
    protected void playStepSound(BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {}
    public boolean shouldRender(double x, double y, double z) { return true; }
    public boolean displayFireAnimation() { return this.isOnFire() && !this.isSpectator(); }
    public void stopSeenByPlayer(net.minecraft.server.level.ServerPlayer player) {}

    public void handleEntityEvent(byte id) {}
    public boolean is(Entity e) { return this == e; }

    @Override
    public String toString() { return this.getClass().getSimpleName() + "[" + this.getId() + " " + this.position + "]"; }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason {
        /**
         * Vanilla also has UNLOADED_TO_CHUNK, the one reason with save set; without it no reason
         * here saves, so saveAsPassenger skips every removed passenger.
         */
        KILLED(true, false), DISCARDED(true, false), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);
        private final boolean destroy, save;
        RemovalReason(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }
        public boolean shouldDestroy() { return this.destroy; }
        public boolean shouldSave() { return this.save; }
    }
}
