// Stand-in of Minecraft's net.minecraft.world.entity.LivingEntity for this project.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    protected static final EntityDataAccessor<Byte> DATA_LIVING_ENTITY_FLAGS = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipmentItems = new EnumMap<>(EquipmentSlot.class);
    private boolean effectsDirty = true;
    public boolean swinging;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    public int swingTime;
    public int hurtTime, hurtDuration;
    public int deathTime;
    public float oAttackAnim, attackAnim;
    protected int attackStrengthTicker;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public float xxa, yya, zza;
    protected boolean jumping;
    private int noJumpDelay;
    protected boolean dead;
    protected int noActionTime;
    protected float lastHurt;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private float speed;
    private float absorptionAmount;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable private LivingEntity lastHurtMob;
    @Nullable protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;
    @Nullable private DamageSource lastDamageSource;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private Pose pose = Pose.STANDING;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        @SuppressWarnings("unchecked") EntityType<? extends LivingEntity> t = type;
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(t));
        this.setHealth(this.getMaxHealth());
        this.yHeadRot = this.getYRot();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS).add(Attributes.MAX_ABSORPTION).add(Attributes.STEP_HEIGHT).add(Attributes.SCALE).add(Attributes.GRAVITY)
                .add(Attributes.SAFE_FALL_DISTANCE).add(Attributes.JUMP_STRENGTH).add(Attributes.ATTACK_KNOCKBACK);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_LIVING_ENTITY_FLAGS, (byte) 0);
        builder.define(DATA_HEALTH_ID, 1.0F);
    }

    // attributes
    public AttributeMap getAttributes() { return this.attributes; }
    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return this.attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return this.attributes.getValue(attribute); }
    public int getArmorValue() { return Mth.floor(this.getAttributeValue(Attributes.ARMOR)); }
    @Override public float maxUpStep() { return (float) this.getAttributeValue(Attributes.STEP_HEIGHT); }
    @Override protected double getDefaultGravity() { return this.getAttributeValue(Attributes.GRAVITY); }
    public float getScale() { return (float) this.getAttributeValue(Attributes.SCALE); }

    // health
    public float getHealth() { return this.entityData.get(DATA_HEALTH_ID); }
    public void setHealth(float health) { this.entityData.set(DATA_HEALTH_ID, Mth.clamp(health, 0.0F, this.getMaxHealth())); }
    public final float getMaxHealth() { return (float) this.getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { float f = this.getHealth(); if (f > 0.0F) this.setHealth(f + amount); }
    public boolean isDeadOrDying() { return this.getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return !this.isRemoved() && this.getHealth() > 0.0F; }
    public float getAbsorptionAmount() { return this.absorptionAmount; }
    public void setAbsorptionAmount(float amount) { this.absorptionAmount = Mth.clamp(amount, 0.0F, (float) this.getAttributeValue(Attributes.MAX_ABSORPTION)); }

    // ticking
    @Override
    public void baseTick() {
        // Suffocation, drowning and world-border damage are never applied in this stub's baseTick,
        // unlike Minecraft's LivingEntity, which checks them each tick.
        this.oAttackAnim = this.attackAnim;
        super.baseTick();
        if (this.isDeadOrDying()) this.tickDeath();
        if (this.lastHurtByPlayerTime > 0) --this.lastHurtByPlayerTime; else this.lastHurtByPlayer = null;
        if (this.lastHurtByMob != null && !this.lastHurtByMob.isAlive()) this.lastHurtByMob = null;
        if (this.lastHurtByMob != null && this.tickCount - this.lastHurtByMobTimestamp > 100) this.setLastHurtByMob(null);
        if (this.hurtTime > 0) --this.hurtTime;
        this.tickEffects();
        this.yHeadRotO = this.yHeadRot;
        this.yBodyRotO = this.yBodyRot;
        this.yRotO = this.getYRot();
        this.xRotO = this.getXRot();
    }

    protected void tickDeath() {
        ++this.deathTime;
        if (this.deathTime >= 20 && !this.level().isClientSide() && !this.isRemoved()) {
            this.level().broadcastEntityEvent(this, (byte) 60);
            this.remove(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void tick() {
        super.tick();
        this.updatingUsingItem();
        if (!this.level().isClientSide) this.detectEquipmentUpdates();
        this.aiStep();
        this.tickHeadTurn(this.getYRot(), 0.0F);
        this.updateSwingTime();
        if (this.attackStrengthTicker < Integer.MAX_VALUE) ++this.attackStrengthTicker;
    }

    protected float tickHeadTurn(float yRot, float animStep) {
        float d = Mth.wrapDegrees(this.getYRot() - this.yBodyRot);
        if (Math.abs(d) > 50.0F) this.yBodyRot += d - Math.signum(d) * 50.0F;
        return animStep;
    }

    public void aiStep() {
        if (this.noJumpDelay > 0) --this.noJumpDelay;
        Vec3 v = this.getDeltaMovement();
        this.setDeltaMovement(Math.abs(v.x) < 0.003 ? 0.0 : v.x, Math.abs(v.y) < 0.003 ? 0.0 : v.y, Math.abs(v.z) < 0.003 ? 0.0 : v.z);
        if (this.isImmobile()) {
            this.jumping = false;
            this.xxa = 0.0F;
            this.zza = 0.0F;
        } else if (this.isEffectiveAi()) {
            this.serverAiStep();
        }
        if (this.jumping && this.onGround() && this.noJumpDelay == 0) {
            this.jumpFromGround();
            this.noJumpDelay = 10;
        }
        this.xxa *= 0.98F;
        this.zza *= 0.98F;
        this.travel(new Vec3(this.xxa, this.yya, this.zza));
    }

    protected void serverAiStep() {}
    protected boolean isImmobile() { return this.isDeadOrDying(); }
    public boolean isEffectiveAi() { return !this.level().isClientSide; }

    public void travel(Vec3 input) {
        if (!this.isControlledByLocalInstance() && !(this instanceof Player)) return;
        // Ground friction is fixed at 0.6 here; Minecraft reads it from the block below, so ice or
        // slime change both the speed factor and the slow-down.
        float friction = this.onGround() ? 0.6F : 1.0F;
        float f = this.onGround() ? friction * 0.91F : 0.91F;
        this.moveRelative(this.onGround() ? this.getSpeed() * (0.21600002F / (friction * friction * friction)) : this.getFlyingSpeed(), input);
        this.move(MoverType.SELF, this.getDeltaMovement());
        Vec3 v = this.getDeltaMovement();
        double y = v.y;
        if (this.isInWater()) y = y * 0.8 + (this.isNoGravity() ? 0.0 : -this.getGravity() / 4.0);
        else if (!this.isNoGravity()) y -= this.getGravity();
        this.setDeltaMovement(v.x * f, y * 0.98F, v.z * f);
        this.calculateEntityAnimation(false);
    }

    public void moveRelative(float amount, Vec3 input) {
        double d = input.lengthSqr();
        if (d < 1.0E-7) return;
        Vec3 v = (d > 1.0 ? input.normalize() : input).scale(amount);
        float sin = Mth.sin(this.getYRot() * (float) (Math.PI / 180.0)), cos = Mth.cos(this.getYRot() * (float) (Math.PI / 180.0));
        this.setDeltaMovement(this.getDeltaMovement().add(v.x * cos - v.z * sin, v.y, v.z * cos + v.x * sin));
    }

    public void calculateEntityAnimation(boolean includeHeight) {
        float f = (float) Mth.length(this.getX() - this.xo, includeHeight ? this.getY() - this.yo : 0.0, this.getZ() - this.zo);
        this.walkAnimation.update(Math.min(f * 4.0F, 1.0F), 0.4F);
    }

    protected float getFlyingSpeed() { return this.getControllingPassenger() instanceof Player ? this.getSpeed() * 0.1F : 0.02F; }
    public float getSpeed() { return this.speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }
    public void setZza(float zza) { this.zza = zza; }
    public void setXxa(float xxa) { this.xxa = xxa; }
    /**
     * Only JUMP_STRENGTH counts here; Minecraft also scales it by the jump factor of the block
     * underfoot, such as honey, and adds the Jump Boost effect.
     */
    protected float getJumpPower() { return (float) this.getAttributeValue(Attributes.JUMP_STRENGTH); }
    public void jumpFromGround() {
        float f = this.getJumpPower();
        if (f > 1.0E-5F) {
            Vec3 v = this.getDeltaMovement();
            this.setDeltaMovement(v.x, f, v.z);
            if (this.isSprinting()) {
                float g = this.getYRot() * (float) (Math.PI / 180.0);
                this.addDeltaMovement(new Vec3(-Mth.sin(g) * 0.2, 0.0, Mth.cos(g) * 0.2));
            }
            this.hasImpulse = true;
        }
    }

    @Override public float getYHeadRot() { return this.yHeadRot; }
    @Override public void setYHeadRot(float rot) { this.yHeadRot = rot; }
    @Override public void setYBodyRot(float rot) { this.yBodyRot = rot; }
    public float getVisualRotationYInDegrees() { return this.yBodyRot; }
    public void setPose(Pose pose) { this.pose = pose; }

    // swinging
    public void swing(InteractionHand hand) { this.swing(hand, false); }
    /**
     * On a server Minecraft also broadcasts a swing animation packet to tracking players; this
     * stub only sets the local swing state.
     */
    public void swing(InteractionHand hand, boolean updateSelf) {
        if (!this.swinging || this.swingTime >= this.getCurrentSwingDuration() / 2 || this.swingTime < 0) {
            this.swingTime = -1;
            this.swinging = true;
            this.swingingArm = hand;
        }
    }
    /**
     * Fixed at 6 ticks here; in Minecraft Haste shortens and Mining Fatigue lengthens the swing.
     */
    protected int getCurrentSwingDuration() { return 6; }
    protected void updateSwingTime() {
        int i = this.getCurrentSwingDuration();
        if (this.swinging) {
            ++this.swingTime;
            if (this.swingTime >= i) { this.swingTime = 0; this.swinging = false; }
        } else this.swingTime = 0;
        this.attackAnim = (float) this.swingTime / (float) i;
    }
    public float getAttackAnim(float partialTick) {
        float f = this.attackAnim - this.oAttackAnim;
        if (f < 0.0F) ++f;
        return this.oAttackAnim + f * partialTick;
    }

    // damage
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (this.isInvulnerableTo(source)) return false;
        if (this.level().isClientSide) return false;
        if (this.isDeadOrDying()) return false;
        if (source.is(DamageTypeTags.IS_FIRE) && this.hasEffect(MobEffects.FIRE_RESISTANCE)) return false;
        net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent event = new net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent(this, source, amount);
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(event).isCanceled()) return false;
        amount = event.getAmount();
        this.noActionTime = 0;
        boolean blocked = false;
        if (amount > 0.0F && this.isDamageSourceBlocked(source)) {
            this.hurtCurrentlyUsedShield(amount);
            amount = 0.0F;
            if (!source.is(DamageTypeTags.IS_PROJECTILE) && source.getDirectEntity() instanceof LivingEntity le) this.blockUsingShield(le);
            blocked = true;
        }
        this.walkAnimation.setSpeed(1.5F);
        boolean fresh = true;
        if (this.invulnerableTime > 10) {
            if (amount <= this.lastHurt) return false;
            this.actuallyHurt(source, amount - this.lastHurt);
            this.lastHurt = amount;
            fresh = false;
        } else {
            this.lastHurt = amount;
            this.invulnerableTime = 20;
            this.actuallyHurt(source, amount);
            this.hurtDuration = 10;
            this.hurtTime = this.hurtDuration;
        }
        Entity attacker = source.getEntity();
        if (attacker != null) {
            if (attacker instanceof LivingEntity le) this.setLastHurtByMob(le);
            if (attacker instanceof Player p) { this.lastHurtByPlayerTime = 100; this.lastHurtByPlayer = p; }
        }
        if (fresh) {
            if (blocked) this.level().broadcastEntityEvent(this, (byte) 29);
            else this.markHurt();
            if (!source.is(DamageTypeTags.NO_KNOCKBACK)) {
                Vec3 pos = source.getSourcePosition();
                if (pos != null && !blocked) {
                    double dx = pos.x - this.getX(), dz = pos.z - this.getZ();
                    while (dx * dx + dz * dz < 1.0E-5) { dx = (this.random.nextDouble() - this.random.nextDouble()) * 0.01; dz = (this.random.nextDouble() - this.random.nextDouble()) * 0.01; }
                    this.knockback(0.4F, dx, dz);
                }
            }
        }
        // Minecraft first tries a Totem of Undying here and dies only when none saves the entity;
        // this stub has no such check.
        if (this.isDeadOrDying()) {
            SoundEvent s = this.getDeathSound();
            if (fresh && s != null) this.playSound(s, this.getSoundVolume(), this.getVoicePitch());
            this.die(source);
        } else if (fresh) this.playHurtSound(source);
        this.lastDamageSource = source;
        return !blocked || amount > 0.0F;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (this.isInvulnerableTo(source)) return;
        amount = this.getDamageAfterArmorAbsorb(source, amount);
        amount = this.getDamageAfterMagicAbsorb(source, amount);
        float f = Math.max(amount - this.getAbsorptionAmount(), 0.0F);
        this.setAbsorptionAmount(this.getAbsorptionAmount() - (amount - f));
        // No combat tracker entry or damage game event is recorded here, unlike Minecraft's
        // actuallyHurt.
        if (f != 0.0F) this.setHealth(this.getHealth() - f);
    }

    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        // Worn armor loses no durability in this stub; Minecraft damages it through hurtArmor
        // before applying this reduction.
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            float toughness = (float) this.getAttributeValue(Attributes.ARMOR_TOUGHNESS), armor = this.getArmorValue();
            float f = 2.0F + toughness / 4.0F;
            float g = Mth.clamp(armor - amount / f, armor * 0.2F, 20.0F);
            amount = amount * (1.0F - g / 25.0F);
        }
        return amount;
    }

    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
        // Resistance and protection enchantments reduce nothing here; Minecraft cuts 20% per
        // Resistance level and then applies enchantment protection.
        if (source.is(DamageTypeTags.BYPASSES_EFFECTS)) return amount;
        return Math.max(amount, 0.0F);
    }

    public boolean isDamageSourceBlocked(DamageSource source) {
        boolean pierce = source.getDirectEntity() instanceof AbstractArrow arrow && arrow.getPierceLevel() > 0;
        if (!source.is(DamageTypeTags.BYPASSES_SHIELD) && this.isBlocking() && !pierce) {
            Vec3 pos = source.getSourcePosition();
            if (pos != null) {
                Vec3 view = this.calculateViewVector(0.0F, this.getYHeadRot());
                Vec3 d = pos.vectorTo(this.position());
                d = new Vec3(d.x, 0.0, d.z).normalize();
                return d.dot(view) < 0.0;
            }
        }
        return false;
    }

    protected void hurtCurrentlyUsedShield(float amount) {}
    protected void blockUsingShield(LivingEntity attacker) { attacker.blockedByShield(this); }
    protected void blockedByShield(LivingEntity defender) { defender.knockback(0.5, defender.getX() - this.getX(), defender.getZ() - this.getZ()); }
    public boolean canDisableShield() { return this.getMainHandItem().getItem() instanceof net.minecraft.world.item.AxeItem; }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        boolean b = super.causeFallDamage(distance, multiplier, source);
        int i = this.calculateFallDamage(distance, multiplier);
        if (i <= 0) return b;
        // No fall sounds play here, unlike Minecraft, which plays them before hurting.
        this.hurt(source, (float) i);
        return true;
    }

    protected int calculateFallDamage(float distance, float multiplier) {
        // Minecraft also returns 0 for fall-damage-immune entity types and multiplies by the
        // FALL_DAMAGE_MULTIPLIER attribute; this stub does neither.
        return Mth.ceil((distance - (float) this.getAttributeValue(Attributes.SAFE_FALL_DISTANCE)) * multiplier);
    }

    @Override
    public void kill() { this.hurt(this.damageSources().genericKill(), Float.MAX_VALUE); }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - this.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength > 0.0) {
            this.hasImpulse = true;
            Vec3 v = this.getDeltaMovement();
            while (x * x + z * z < 1.0E-5) { x = (this.random.nextDouble() - this.random.nextDouble()) * 0.01; z = (this.random.nextDouble() - this.random.nextDouble()) * 0.01; }
            Vec3 d = new Vec3(x, 0.0, z).normalize().scale(strength);
            this.setDeltaMovement(v.x / 2.0 - d.x, this.onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - d.z);
        }
    }

    public void die(DamageSource source) {
        if (this.isRemoved() || this.dead) return;
        Entity killer = source.getEntity();
        this.dead = true;
        if (this.level() instanceof ServerLevel sl) {
            // Loot drops here whatever killedEntity returns; in Minecraft a false return skips the
            // drops, and the death event below is broadcast only on the server.
            if (killer != null) killer.killedEntity(sl, this);
            this.dropAllDeathLoot(sl, source);
        }
        this.level().broadcastEntityEvent(this, (byte) 3);
        this.setPose(Pose.DYING);
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        // Only custom loot and experience drop here; Minecraft also rolls the loot table, drops
        // equipment and obeys the doMobLoot game rule.
        this.dropCustomDeathLoot(level, source, this.lastHurtByPlayerTime > 0);
        this.dropExperience(source.getEntity());
    }
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}
    protected void dropExperience(@Nullable Entity attacker) {
        // Minecraft also obeys doMobLoot and lets some entities drop experience without a recent
        // player hit; this stub always requires that hit.
        if (this.level() instanceof ServerLevel sl && this.lastHurtByPlayerTime > 0 && this.shouldDropExperience()) {
            int xp = this.getExperienceReward(sl, attacker);
            if (xp > 0) ExperienceOrb.award(sl, this.position(), xp);
        }
    }
    public boolean shouldDropExperience() { return true; }
    protected int getExperienceReward(ServerLevel level, @Nullable Entity attacker) { return 0; }

    protected void playHurtSound(DamageSource source) {
        SoundEvent s = this.getHurtSound(source);
        if (s != null) this.playSound(s, this.getSoundVolume(), this.getVoicePitch());
    }
    @Nullable protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.GENERIC_HURT; }
    @Nullable protected SoundEvent getDeathSound() { return SoundEvents.GENERIC_DEATH; }
    protected float getSoundVolume() { return 1.0F; }
    public float getVoicePitch() { return (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F; }

    @Nullable public LivingEntity getLastHurtByMob() { return this.lastHurtByMob; }
    public void setLastHurtByMob(@Nullable LivingEntity mob) { this.lastHurtByMob = mob; this.lastHurtByMobTimestamp = this.tickCount; }
    public int getLastHurtByMobTimestamp() { return this.lastHurtByMobTimestamp; }
    public void setLastHurtByPlayer(@Nullable Player player) { this.lastHurtByPlayer = player; this.lastHurtByPlayerTime = this.tickCount; }
    public void setLastHurtMob(Entity entity) {
        this.lastHurtMob = entity instanceof LivingEntity le ? le : null;
    }
    public int getNoActionTime() { return this.noActionTime; }
    public boolean canAttack(LivingEntity target) { return !(target instanceof Player p && p.getAbilities().invulnerable) && target.canBeSeenAsEnemy(); }
    public boolean canBeSeenAsEnemy() { return !this.isInvulnerable() && this.canBeSeenByAnyone(); }
    public boolean canBeSeenByAnyone() { return !this.isSpectator() && this.isAlive(); }
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != this.level()) return false;
        Vec3 a = new Vec3(this.getX(), this.getEyeY(), this.getZ()), b = new Vec3(other.getX(), other.getEyeY(), other.getZ());
        if (b.distanceTo(a) > 128.0) return false;
        return this.level().clip(new net.minecraft.world.level.ClipContext(a, b, net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, this)).getType()
                == net.minecraft.world.phys.HitResult.Type.MISS;
    }
    public AABB getHitbox() { return this.getBoundingBox(); }
    @Override public boolean isPickable() { return !this.isRemoved(); }
    @Override public boolean isPushable() { return this.isAlive() && !this.isSpectator(); }
    @Override public boolean isAttackable() { return true; }
    public boolean isBaby() { return false; }

    // effects
    protected void tickEffects() {
        Iterator<Holder<MobEffect>> it = this.activeEffects.keySet().iterator();
        while (it.hasNext()) {
            Holder<MobEffect> h = it.next();
            MobEffectInstance inst = this.activeEffects.get(h);
            // Minecraft passes a callback that calls onEffectUpdated when an effect falls back to
            // its hidden instance; this no-op skips that, and no effect particles spawn.
            if (!inst.tick(this, () -> {})) {
                if (!this.level().isClientSide) {
                    it.remove();
                    this.onEffectRemoved(inst);
                }
            }
        }
        if (this.effectsDirty) {
            if (!this.level().isClientSide) this.updateInvisibilityStatus();
            this.effectsDirty = false;
        }
    }
    protected void updateInvisibilityStatus() { this.setInvisible(this.hasEffect(MobEffects.INVISIBILITY)); }
    public boolean hasEffect(Holder<MobEffect> effect) { return this.activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return this.activeEffects.get(effect); }
    public final boolean addEffect(MobEffectInstance inst) { return this.addEffect(inst, null); }
    public boolean addEffect(MobEffectInstance inst, @Nullable Entity source) {
        if (!this.canBeAffected(inst)) return false;
        MobEffectInstance old = this.activeEffects.get(inst.getEffect());
        if (old == null) {
            this.activeEffects.put(inst.getEffect(), inst);
            this.onEffectAdded(inst, source);
            return true;
        }
        if (old.update(inst)) { this.onEffectUpdated(old, true, source); return true; }
        return false;
    }
    /**
     * Every effect is accepted here; Minecraft refuses some effects for some entity types.
     */
    public boolean canBeAffected(MobEffectInstance inst) { return true; }
    public boolean isAffectedByPotions() { return !this.isDeadOrDying(); }
    /**
     * Empty here; Minecraft sends a take-item packet so nearby clients animate the pickup.
     */
    public void take(Entity entity, int amount) {}
    protected void onEffectAdded(MobEffectInstance inst, @Nullable Entity source) {
        this.effectsDirty = true;
        if (!this.level().isClientSide) {
            inst.getEffect().value().addAttributeModifiers(this.getAttributes(), inst.getAmplifier());
            inst.onEffectStarted(this);
        }
    }
    protected void onEffectUpdated(MobEffectInstance inst, boolean reapply, @Nullable Entity source) {
        this.effectsDirty = true;
        if (reapply && !this.level().isClientSide) {
            MobEffect e = inst.getEffect().value();
            e.removeAttributeModifiers(this.getAttributes());
            e.addAttributeModifiers(this.getAttributes(), inst.getAmplifier());
        }
    }
    protected void onEffectRemoved(MobEffectInstance inst) {
        this.effectsDirty = true;
        if (!this.level().isClientSide) inst.getEffect().value().removeAttributeModifiers(this.getAttributes());
    }

    // equipment
    public abstract Iterable<ItemStack> getArmorSlots();
    public abstract ItemStack getItemBySlot(EquipmentSlot slot);
    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);
    public abstract HumanoidArm getMainArm();
    public ItemStack getMainHandItem() { return this.getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return this.getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return this.getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { this.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public boolean isHolding(net.minecraft.world.item.Item item) { return this.getMainHandItem().is(item) || this.getOffhandItem().is(item); }
    public boolean isHolding(java.util.function.Predicate<ItemStack> p) { return p.test(this.getMainHandItem()) || p.test(this.getOffhandItem()); }
    public boolean canUseSlot(EquipmentSlot slot) { return true; }
    public void onEquippedItemBroken(net.minecraft.world.item.Item item, EquipmentSlot slot) {}
    public static EquipmentSlot getSlotForHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        net.minecraft.world.item.Equipable e = net.minecraft.world.item.Equipable.get(stack);
        // Minecraft returns the item's slot only when canUseSlot accepts it, else MAINHAND; this
        // stub skips that check.
        return e != null ? e.getEquipmentSlot() : EquipmentSlot.MAINHAND;
    }
    public SlotAccess getSlot(int slot) { return SlotAccess.NULL; }

    private void detectEquipmentUpdates() {
        // Only attributes change here; Minecraft also sends changed equipment to tracking clients
        // and applies enchantment effects tied to the slot.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = this.lastEquipmentItems.getOrDefault(slot, ItemStack.EMPTY), now = this.getItemBySlot(slot);
            if (ItemStack.matches(old, now)) continue;
            if (!old.isEmpty()) old.forEachModifier(slot, (a, m) -> { AttributeInstance i = this.attributes.getInstance(a); if (i != null) i.removeModifier(m); });
            if (!now.isEmpty()) now.forEachModifier(slot, (a, m) -> { AttributeInstance i = this.attributes.getInstance(a); if (i != null) { i.removeModifier(m.id()); i.addTransientModifier(m); } });
            this.lastEquipmentItems.put(slot, now.copy());
            if (slot == EquipmentSlot.MAINHAND && this instanceof Player p && !ItemStack.isSameItem(old, now)) p.resetAttackStrengthTicker();
        }
    }

    // using items
    public boolean isUsingItem() { return !this.useItem.isEmpty(); }
    public ItemStack getUseItem() { return this.useItem; }
    public int getUseItemRemainingTicks() { return this.useItemRemaining; }
    public int getTicksUsingItem() { return this.isUsingItem() ? this.useItem.getUseDuration(this) - this.useItemRemaining : 0; }
    public InteractionHand getUsedItemHand() { return this.usedHand; }
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    /**
     * Only local fields are set here; Minecraft also sets bits of the synced living-entity flags
     * on the server, and its isUsingItem and getUsedItemHand read those flags, which this stub's
     * versions do not.
     */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = this.getItemInHand(hand);
        if (!stack.isEmpty() && !this.isUsingItem()) {
            this.useItem = stack;
            this.useItemRemaining = stack.getUseDuration(this);
            this.usedHand = hand;
        }
    }
    protected void updatingUsingItem() {
        if (this.isUsingItem()) {
            if (ItemStack.isSameItem(this.getItemInHand(this.usedHand), this.useItem)) {
                this.useItem = this.getItemInHand(this.usedHand);
                this.useItem.onUseTick(this.level(), this, this.useItemRemaining);
                // Minecraft does not auto-complete items used on release and plays eating or
                // drinking effects every few ticks; this stub completes any item when the count
                // reaches zero.
                if (--this.useItemRemaining == 0 && !this.level().isClientSide) this.completeUsingItem();
            } else this.stopUsingItem();
        }
    }
    protected void completeUsingItem() {
        if (this.isUsingItem()) {
            ItemStack result = this.useItem.finishUsingItem(this.level(), this);
            if (result != this.useItem) this.setItemInHand(this.usedHand, result);
            this.stopUsingItem();
        }
    }
    public void releaseUsingItem() {
        if (!this.useItem.isEmpty()) this.useItem.releaseUsing(this.level(), this, this.useItemRemaining);
        this.stopUsingItem();
    }
    public void stopUsingItem() {
        this.useItem = ItemStack.EMPTY;
        this.useItemRemaining = 0;
    }
    public boolean isBlocking() {
        if (this.isUsingItem() && !this.useItem.isEmpty()) {
            if (this.useItem.getItem().getUseAnimation(this.useItem) != UseAnim.BLOCK) return false;
            return this.useItem.getUseDuration(this) - this.useItemRemaining >= 5;
        }
        return false;
    }

    public boolean doHurtTarget(Entity target) { this.setLastHurtMob(target); return false; }
    public ItemStack getProjectile(ItemStack weapon) { return ItemStack.EMPTY; }
    protected ItemStack getHeldProjectile(java.util.function.Predicate<ItemStack> p) {
        if (p.test(this.getOffhandItem())) return this.getOffhandItem();
        return p.test(this.getMainHandItem()) ? this.getMainHandItem() : ItemStack.EMPTY;
    }

    // saving
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", this.getHealth());
        tag.putShort("HurtTime", (short) this.hurtTime);
        tag.putShort("DeathTime", (short) this.deathTime);
        tag.putFloat("AbsorptionAmount", this.getAbsorptionAmount());
        tag.put("attributes", this.attributes.save());
        if (!this.activeEffects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance inst : this.activeEffects.values()) list.add(inst.save());
            tag.put("active_effects", list);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("attributes", 9)) this.attributes.load(tag.getList("attributes", 10));
        // Clamped to MAX_ABSORPTION here; Minecraft loads the saved amount unclamped.
        this.setAbsorptionAmount(tag.getFloat("AbsorptionAmount"));
        if (tag.contains("active_effects", 9)) {
            ListTag list = tag.getList("active_effects", 10);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance inst = MobEffectInstance.load(list.getCompound(i));
                if (inst != null) this.activeEffects.put(inst.getEffect(), inst);
            }
        }
        if (tag.contains("Health", 99)) this.setHealth(tag.getFloat("Health"));
        this.hurtTime = tag.getShort("HurtTime");
        this.deathTime = tag.getShort("DeathTime");
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Minecraft also plays the death sound and skips the health reset and die call for
        // players; this stub does neither.
        if (id == 3) { this.setHealth(0.0F); this.die(this.damageSources().generic()); }
        else super.handleEntityEvent(id);
    }
}
