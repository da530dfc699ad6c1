// Stand-in of Minecraft's net.minecraft.world.entity.projectile.AbstractArrow for this project.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractArrow extends Projectile {
    private static final EntityDataAccessor<Byte> ID_FLAGS = SynchedEntityData.defineId(AbstractArrow.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Byte> PIERCE_LEVEL = SynchedEntityData.defineId(AbstractArrow.class, EntityDataSerializers.BYTE);
    @Nullable private BlockState lastState;
    protected boolean inGround;
    protected int inGroundTime;
    public AbstractArrow.Pickup pickup = AbstractArrow.Pickup.DISALLOWED;
    public int shakeTime;
    private int life;
    private double baseDamage = 2.0;
    private SoundEvent soundEvent = this.getDefaultHitGroundSoundEvent();
    private ItemStack pickupItemStack = this.getDefaultPickupItem();
    @Nullable private ItemStack firedFromWeapon;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, level);
        this.pickupItemStack = pickupItemStack.copy();
        this.setPos(x, y, z);
        if (firedFromWeapon != null) this.firedFromWeapon = firedFromWeapon.copy();
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, owner.getX(), owner.getEyeY() - 0.1F, owner.getZ(), level, pickupItemStack, firedFromWeapon);
        this.setOwner(owner);
    }

    @Override
    public void setOwner(@Nullable Entity owner) {
        super.setOwner(owner);
        if (owner instanceof Player && this.pickup == AbstractArrow.Pickup.DISALLOWED) this.pickup = AbstractArrow.Pickup.ALLOWED;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(ID_FLAGS, (byte) 0);
        builder.define(PIERCE_LEVEL, (byte) 0);
    }

    @Override
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        super.shoot(x, y, z, velocity, inaccuracy);
        this.life = 0;
    }

    /**
     * Minecraft's tick also spawns critical-hit particles and bubbles in water; this stub spawns
     * none.
     */
    @Override
    public void tick() {
        super.tick();
        boolean noPhysics = this.isNoPhysics();
        Vec3 v = this.getDeltaMovement();
        if (this.xRotO == 0.0F && this.yRotO == 0.0F) {
            this.setYRot((float) (Mth.atan2(v.x, v.z) * 180.0F / (float) Math.PI));
            this.setXRot((float) (Mth.atan2(v.y, v.horizontalDistance()) * 180.0F / (float) Math.PI));
            this.yRotO = this.getYRot();
            this.xRotO = this.getXRot();
        }
        BlockPos pos = this.blockPosition();
        BlockState state = this.level().getBlockState(pos);
        if (!state.isAir() && !noPhysics) {
            for (AABB box : state.getCollisionShape(this.level(), pos).toAabbs())
                if (box.move(pos.getX(), pos.getY(), pos.getZ()).contains(this.position())) { this.inGround = true; break; }
        }
        if (this.shakeTime > 0) --this.shakeTime;
        // Minecraft also puts out the fire when the arrow is inside powder snow; this stub checks
        // only water and rain.
        if (this.isInWaterOrRain()) this.clearFire();
        if (this.inGround && !noPhysics) {
            if (this.lastState != state && this.shouldFall()) this.startFalling();
            else if (!this.level().isClientSide) this.tickDespawn();
            ++this.inGroundTime;
            return;
        }
        this.inGroundTime = 0;
        Vec3 from = this.position();
        Vec3 to = from.add(v);
        HitResult hit = this.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        while (!this.isRemoved()) {
            EntityHitResult ehit = this.findHitEntity(from, to);
            if (ehit != null) hit = ehit;
            if (hit != null && hit.getType() == HitResult.Type.ENTITY) {
                Entity e = ((EntityHitResult) hit).getEntity();
                if (e instanceof Player p && this.getOwner() instanceof Player o && !o.canHarmPlayer(p)) { hit = null; ehit = null; }
            }
            if (hit != null && hit.getType() != HitResult.Type.MISS && !noPhysics) {
                this.hitTargetOrDeflectSelf(hit);
                this.hasImpulse = true;
            }
            if (ehit == null || this.getPierceLevel() <= 0) break;
            hit = null;
        }
        if (this.isRemoved()) return;
        v = this.getDeltaMovement();
        double x = this.getX() + v.x, y = this.getY() + v.y, z = this.getZ() + v.z;
        double h = v.horizontalDistance();
        this.setYRot((float) (Mth.atan2(noPhysics ? -v.x : v.x, noPhysics ? -v.z : v.z) * 180.0F / (float) Math.PI));
        this.setXRot((float) (Mth.atan2(v.y, h) * 180.0F / (float) Math.PI));
        this.setXRot(lerpRotation(this.xRotO, this.getXRot()));
        this.setYRot(lerpRotation(this.yRotO, this.getYRot()));
        float f = this.isInWater() ? this.getWaterInertia() : 0.99F;
        this.setDeltaMovement(v.scale(f));
        if (!noPhysics) this.applyGravity();
        this.setPos(x, y, z);
        this.checkInsideBlocks();
    }

    @Override
    protected double getDefaultGravity() { return 0.05; }

    private boolean shouldFall() {
        AABB box = this.getBoundingBox().inflate(0.06);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ)))
            for (AABB b : this.level().getBlockState(p).getCollisionShape(this.level(), p).toAabbs())
                if (b.move(p.getX(), p.getY(), p.getZ()).intersects(box)) return false;
        return this.inGround;
    }

    private void startFalling() {
        this.inGround = false;
        Vec3 v = this.getDeltaMovement();
        this.setDeltaMovement(v.multiply(this.random.nextFloat() * 0.2F, this.random.nextFloat() * 0.2F, this.random.nextFloat() * 0.2F));
        this.life = 0;
    }

    protected void tickDespawn() {
        ++this.life;
        if (this.life >= 1200) this.discard();
    }

    /**
     * Minecraft keeps a set of entities a piercing arrow has passed through, skips them on later
     * hits and discards the arrow once it has pierced more than its pierce level; this stub keeps
     * no such record.
     */
    @Override
    protected void onHitEntity(EntityHitResult hit) {
        super.onHitEntity(hit);
        Entity target = hit.getEntity();
        double speed = this.getDeltaMovement().length();
        int damage = Mth.ceil(Mth.clamp(speed * this.baseDamage, 0.0, 2.147483647E9));
        if (this.isCritArrow()) damage = (int) Math.min((long) this.random.nextInt(damage / 2 + 2) + damage, 2147483647L);
        Entity owner = this.getOwner();
        DamageSource source = this.damageSources().arrow(this, owner != null ? owner : this);
        if (owner instanceof LivingEntity le) le.setLastHurtMob(target);
        int fire = target.getRemainingFireTicks();
        // Minecraft does not set an enderman alight from a burning arrow; this stub ignites any
        // target for five seconds.
        if (this.isOnFire()) target.igniteForSeconds(5.0F);
        if (target.hurt(source, (float) damage)) {
            if (target instanceof LivingEntity le) this.doPostHurtEffects(le);
            this.playSound(this.soundEvent, 1.0F, 1.2F / (this.random.nextFloat() * 0.2F + 0.9F));
            if (this.getPierceLevel() <= 0) this.discard();
        } else {
            target.setRemainingFireTicks(fire);
            this.setDeltaMovement(this.getDeltaMovement().scale(-0.1));
            this.setYRot(this.getYRot() + 180.0F);
            this.yRotO += 180.0F;
            if (!this.level().isClientSide && this.getDeltaMovement().lengthSqr() < 1.0E-7) {
                if (this.pickup == AbstractArrow.Pickup.ALLOWED) this.spawnAtLocation(this.getPickupItem(), 0.1F);
                this.discard();
            }
        }
    }

    /**
     * In Minecraft this pushes the target back by the firing weapon's knockback enchantment and is
     * called when an arrow hurts a living target; here the body is empty and onHitEntity never
     * calls it.
     */
    protected void doKnockback(LivingEntity target, DamageSource source) {}

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        this.lastState = this.level().getBlockState(hit.getBlockPos());
        super.onHitBlock(hit);
        Vec3 d = hit.getLocation().subtract(this.getX(), this.getY(), this.getZ());
        this.setDeltaMovement(d);
        Vec3 n = d.normalize().scale(0.05F);
        this.setPosRaw(this.getX() - n.x, this.getY() - n.y, this.getZ() - n.z);
        this.playSound(this.getHitGroundSoundEvent(), 1.0F, 1.2F / (this.random.nextFloat() * 0.2F + 0.9F));
        this.inGround = true;
        this.shakeTime = 7;
        this.setCritArrow(false);
        this.setPierceLevel((byte) 0);
        this.setSoundEvent(SoundEvents.ARROW_HIT);
    }

    protected SoundEvent getDefaultHitGroundSoundEvent() { return SoundEvents.ARROW_HIT; }
    protected final SoundEvent getHitGroundSoundEvent() { return this.soundEvent; }
    public void setSoundEvent(SoundEvent sound) { this.soundEvent = sound; }
    protected void doPostHurtEffects(LivingEntity target) {}

    @Nullable
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        return ProjectileUtil.getEntityHitResult(this.level(), this, from, to, this.getBoundingBox().expandTowards(this.getDeltaMovement()).inflate(1.0), this::canHitEntity);
    }

    @Override
    public void playerTouch(Player player) {
        if (!this.level().isClientSide && (this.inGround || this.isNoPhysics()) && this.shakeTime <= 0) {
            if (this.tryPickup(player)) {
                player.take(this, 1);
                this.discard();
            }
        }
    }

    protected boolean tryPickup(Player player) {
        return switch (this.pickup) {
            case ALLOWED -> player.getInventory().add(this.getPickupItem());
            case CREATIVE_ONLY -> player.hasInfiniteMaterials();
            default -> false;
        };
    }

    protected ItemStack getPickupItem() { return this.pickupItemStack.copy(); }
    protected abstract ItemStack getDefaultPickupItem();
    public ItemStack getPickupItemStackOrigin() { return this.pickupItemStack; }
    public ItemStack getWeaponItem() { return this.firedFromWeapon; }
    protected float getWaterInertia() { return 0.6F; }

    public void setBaseDamage(double damage) { this.baseDamage = damage; }
    public double getBaseDamage() { return this.baseDamage; }
    public void setBaseDamageFromMob(float power) {
        this.setBaseDamage(power * 2.0F + this.random.triangle(this.level().getDifficulty().getId() * 0.11, 0.57425));
    }

    private void setFlag(int bit, boolean b) {
        byte v = this.entityData.get(ID_FLAGS);
        this.entityData.set(ID_FLAGS, (byte) (b ? v | bit : v & ~bit));
    }
    public void setCritArrow(boolean b) { this.setFlag(1, b); }
    public boolean isCritArrow() { return (this.entityData.get(ID_FLAGS) & 1) != 0; }
    public boolean isNoPhysics() { return !this.level().isClientSide ? this.noPhysics : (this.entityData.get(ID_FLAGS) & 2) != 0; }
    public void setPierceLevel(byte level) { this.entityData.set(PIERCE_LEVEL, level); }
    public byte getPierceLevel() { return this.entityData.get(PIERCE_LEVEL); }

    /**
     * Unlike Minecraft, this stub saves neither the block the arrow is stuck in nor its hit sound,
     * so after loading lastState is null and the sound is back to getDefaultHitGroundSoundEvent.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putShort("life", (short) this.life);
        tag.putByte("shake", (byte) this.shakeTime);
        tag.putBoolean("inGround", this.inGround);
        tag.putByte("pickup", (byte) this.pickup.ordinal());
        tag.putDouble("damage", this.baseDamage);
        tag.putBoolean("crit", this.isCritArrow());
        tag.putByte("PierceLevel", this.getPierceLevel());
        tag.put("item", this.pickupItemStack.save(this.registryAccess()));
        if (this.firedFromWeapon != null) tag.put("weapon", this.firedFromWeapon.save(this.registryAccess()));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.life = tag.getShort("life");
        this.shakeTime = tag.getByte("shake") & 255;
        this.inGround = tag.getBoolean("inGround");
        if (tag.contains("damage", 99)) this.baseDamage = tag.getDouble("damage");
        this.pickup = AbstractArrow.Pickup.byOrdinal(tag.getByte("pickup"));
        this.setCritArrow(tag.getBoolean("crit"));
        this.setPierceLevel(tag.getByte("PierceLevel"));
        this.pickupItemStack = tag.contains("item", 10) ? ItemStack.parse(this.registryAccess(), tag.getCompound("item")).orElse(this.getDefaultPickupItem()) : this.getDefaultPickupItem();
        this.firedFromWeapon = tag.contains("weapon", 10) ? ItemStack.parse(this.registryAccess(), tag.getCompound("weapon")).orElse(null) : null;
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY;

        public static AbstractArrow.Pickup byOrdinal(int i) { return i < 0 || i > values().length ? DISALLOWED : values()[i]; }
    }
}
