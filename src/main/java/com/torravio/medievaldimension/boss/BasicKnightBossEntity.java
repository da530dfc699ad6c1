package com.torravio.medievaldimension.boss;

import com.torravio.medievaldimension.entity.SlamRippleEntity;
import com.torravio.medievaldimension.registry.MedievalEntities;
import com.torravio.medievaldimension.registry.MedievalItems;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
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
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class BasicKnightBossEntity extends MedievalBossEntity {
    // Attack states, synced to the client.
    public static final int NONE = 0, SLASH = 1, SMASH = 2, SPIN = 3, BASH = 4, BLOCK = 5, DEATH = 6;
    // Dormant phases and the ranged move used by subclasses.
    public static final int SIT = 7, RISE = 8, SETTLE = 9, FIREBALL = 10;
    // Length of each state in ticks, indexed by state.
    public static final int[] LENGTH = {0, 20, 36, 28, 16, 25, 0, 0, 80, 80, 30};
    public static final int DEATH_DURATION = 70;

    private static final EntityDataAccessor<Integer> ATTACK_STATE =
            SynchedEntityData.defineId(BasicKnightBossEntity.class, EntityDataSerializers.INT);

    public final AnimationState idleAnimation = new AnimationState();
    public final AnimationState slashAnimation = new AnimationState();
    public final AnimationState smashAnimation = new AnimationState();
    public final AnimationState spinAnimation = new AnimationState();
    public final AnimationState bashAnimation = new AnimationState();
    public final AnimationState blockAnimation = new AnimationState();

    public final AnimationState deathAnimation = new AnimationState();
    public final AnimationState sitAnimation = new AnimationState();
    public final AnimationState riseAnimation = new AnimationState();
    public final AnimationState settleAnimation = new AnimationState();
    public final AnimationState fireballAnimation = new AnimationState();
    /** Tick count when the current attack began. */
    public int attackStartAge;

    private int attackTicks;
    // Current combo and the index of its next move.
    private int[] combo = new int[0];
    private int comboIndex;
    private int comboGap;
    // Recovery after a combo, in ticks.
    private int breakTicks;
    private int blockCooldown;

    // Ground-shock ripple left behind by a smash, propagating outward over several ticks.
    private Vec3 rippleOrigin;
    private Vec3 rippleDirection;
    private int rippleStep = -1;
    private static final int RIPPLE_LENGTH = 12;

    public BasicKnightBossEntity(EntityType<? extends Monster> type, Level world) {
        super(type, world, BossEvent.BossBarColor.RED);
    }

    protected BasicKnightBossEntity(EntityType<? extends Monster> type,
                                    Level world, BossEvent.BossBarColor barColor) {
        super(type, world, barColor);
    }

    /** Whether this knight carries a shield to block with. */
    public boolean hasShield() {
        return true;
    }

    /** Sitting, rising or settling: the combat goal stays off. */
    public boolean isDormant() {
        int state = getAttackState();
        return state == SIT || state == RISE || state == SETTLE;
    }

    /** Ticks since the current state began. */
    protected int stateTicks() {
        return attackTicks;
    }

    /** Hook for subclass attacks, called on each tick of their state. */
    protected void customAttackTick(int state, int tick) {}

    /**
     * Optional ranged move for this fight, or -1 to stay in melee. KnightCombatGoal
     * consults this when the target is out of melee reach.
     */
    protected int rangedAttack(double distance) {
        return -1;
    }

    /** Called after a sword strike hurts its target. */
    protected void onSwordHit(LivingEntity target) {}

    /** Breather after a combo, in ticks. */
    protected int recoveryTicks() {
        // 45 to 70 ticks.
        return 45 + random.nextInt(26);
    }

    /** Chance of a longer pause between the moves of a combo. */
    protected float heldBeatChance() {
        return 0.3F;
    }

    /** Pace while closing in. */
    protected double chaseSpeed() {
        return 1.0;
    }

    /** Combos inside melee reach; shieldless knights use their own set. */
    protected int[][] closePatterns() {
        return hasShield() ? KnightCombatGoal.CLOSE : KnightCombatGoal.CLOSE_SWORD;
    }

    /** Combos at the edge of melee reach. */
    protected int[][] midPatterns() {
        return KnightCombatGoal.MID;
    }

    /** Chance to raise the shield; lower during the break after a combo. */
    protected float blockChance(boolean inBreak) {
        return inBreak ? 0.25F : 0.6F;
    }

    /** Raises the shield as a one-move combo and starts the block cooldown. */
    private void raiseShield() {
        // comboIndex equal to the combo length marks the string as used up. The block therefore
        // ends in endCombo and a recovery break, unless it turns into a bash.
        this.combo = new int[]{BasicKnightBossEntity.BLOCK};
        this.comboIndex = 1;
        startAttack(BasicKnightBossEntity.BLOCK);
        // 60 ticks, 3 seconds, before another block can be triggered by a swing or a hit.
        this.blockCooldown = 60;
    }

    /** The block shown by a slam's ripple for the given ground block. */
    protected BlockState rippleBlock(BlockState ground) {
        return ground;
    }

    /** Hook called for each ground block the ripple passes over. */
    protected void onRippleBlock(ServerLevel world, BlockPos ground) {}

    protected void equipGear() {
        setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(MedievalItems.FORGED_STEEL_SWORD));
        setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(MedievalItems.PERCIVAL_SHIELD));
        // The sword and shield never drop on death.
        setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        setDropChance(EquipmentSlot.OFFHAND, 0.0F);
    }

    public static AttributeSupplier.Builder createBossAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 175.0)
                .add(Attributes.ATTACK_DAMAGE, 9.0)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0)
                .add(Attributes.ARMOR, 12.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.8)
                .add(Attributes.MOVEMENT_SPEED, 0.27)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(ATTACK_STATE, NONE);
    }

    public int getAttackState() {
        return entityData.get(ATTACK_STATE);
    }

    protected void setAttackState(int state) {
        entityData.set(ATTACK_STATE, state);
        // Every state change restarts the tick count that drives its timed hits. This includes
        // re-entering the same state.
        attackTicks = 0;
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> data) {
        super.onSyncedDataUpdated(data);
        if (ATTACK_STATE.equals(data) && level().isClientSide) {
            // Client-side start tick, kept apart from the server-only attackTicks.
            attackStartAge = tickCount;
            slashAnimation.stop();
            smashAnimation.stop();
            spinAnimation.stop();
            bashAnimation.stop();
            blockAnimation.stop();
            sitAnimation.stop();
            riseAnimation.stop();
            settleAnimation.stop();
            fireballAnimation.stop();
            switch (getAttackState()) {
                case SLASH -> slashAnimation.start(tickCount);
                case SMASH -> smashAnimation.start(tickCount);
                case SPIN -> spinAnimation.start(tickCount);
                case BASH -> bashAnimation.start(tickCount);
                case BLOCK -> blockAnimation.start(tickCount);
                case SIT -> sitAnimation.start(tickCount);
                case RISE -> riseAnimation.start(tickCount);
                case SETTLE -> settleAnimation.start(tickCount);
                case FIREBALL -> fireballAnimation.start(tickCount);
                case DEATH -> deathAnimation.start(tickCount);
                default -> {}
            }
        }
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(2, new KnightCombatGoal(this));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 16.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType spawnReason,
                                        @Nullable SpawnGroupData entityData) {
        SpawnGroupData data = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        equipGear();
        // Health is set again after spawn setup so the knight starts at the full 175.
        setHealth(getMaxHealth());
        return data;
    }

    @Override
    public void tick() {
        super.tick();
        // The client only drives the idle animation.
        if (level().isClientSide) {
            idleAnimation.animateWhen(getAttackState() == NONE && isAlive(), tickCount);
            return;
        }
        // The ripple advances before the state check, so it keeps spreading after the smash ends
        // and the knight is back in NONE.
        if (rippleStep >= 0) {
            rippleTick();
        }
        if (blockCooldown > 0) {
            blockCooldown--;
        }
        watchForSwings();
        int state = getAttackState();
        if (state == NONE || state == DEATH || state == SIT) {
            return;
        }
        attackTicks++;
        attackTick(state, attackTicks);
        // stateLength must cover every state that gets ticked here; LENGTH's index throws otherwise.
        // attackTicks is already 1 on the first tick, so a state of length L runs for exactly L
        // ticks: SLASH lasts 20, SMASH 36.
        if (attackTicks >= stateLength(state)) {
            finishAttack(state);
        }
    }

    /** How many ticks an attack state lasts; a subclass with its own clips gives their lengths. */
    protected int stateLength(int state) {
        return LENGTH[state];
    }

    void startAttack(int state) {
        setAttackState(state);
        getNavigation().stop();
    }

    private void finishAttack(int state) {
        // Rising ends standing idle; settling ends seated.
        if (state == RISE) {
            setAttackState(NONE);
            return;
        }
        if (state == SETTLE) {
            setAttackState(SIT);
            return;
        }
        // After a block, half the time he follows up with a shield bash if the target is close.
        if (state == BLOCK && getTarget() != null && random.nextBoolean()
                && distanceToSqr(getTarget()) < 12.25) {
            // A one-move combo with its index at the end, so the bash closes the string and a
            // recovery break follows.
            this.combo = new int[]{BasicKnightBossEntity.BASH};
            this.comboIndex = 1;
            setAttackState(BasicKnightBossEntity.BASH);
            return;
        }
        setAttackState(NONE);
        // Mid-string he usually goes straight on, sometimes holding a longer beat.
        if (comboIndex < combo.length) {
            // A held beat lasts 12 to 17 ticks. Otherwise the gap is 2 to 6 ticks.
            comboGap = random.nextFloat() < heldBeatChance()
                    ? 12 + random.nextInt(6) : 2 + random.nextInt(5);
        } else {
            endCombo();
        }
    }

    void endCombo() {
        this.combo = new int[0];
        this.comboIndex = 0;
        this.breakTicks = recoveryTicks();
    }

    /**
     * moves must not be empty. Its first move starts immediately and the rest are stepped through
     * by KnightCombatGoal.
     */
    void startCombo(int[] moves) {
        this.combo = moves;
        this.comboIndex = 1;
        startAttack(moves[0]);
    }

    private void attackTick(int state, int tick) {
        LivingEntity target = getTarget();
        boolean windUp = switch (state) {
            // Each wind-up ends on or before the tick its hit lands, so the aim stops tracking
            // once the swing begins. BLOCK keeps facing the target for its whole length, which
            // holds the shield arc on it.
            case SLASH -> tick < 9;
            case SMASH -> tick < 16;
            case SPIN -> false;
            case BASH -> tick < 7;
            case BLOCK -> true;
            case FIREBALL -> tick < 16;
            default -> false;
        };
        if (windUp && target != null) {
            // Track the target during the wind-up, commit the line once it swings.
            getLookControl().setLookAt(target, 30.0F, 30.0F);
        }
        switch (state) {
            case SLASH -> {
                // A half-step forward, then the cut.
                if (tick == 6) step(0.3);
                if (tick == 9) hitArc(3.6, 120.0F, 1.0F, 0.6, false);
            }
            case SMASH -> {
                if (tick == 14) step(0.55);
                if (tick == 18) {
                    hitArc(4.0, 160.0F, 1.4F, 1.0, true);
                    smashEffects();
                    startRipple(target);
                }
            }
            case SPIN -> {
                if (tick == 12 || tick == 18) hitArc(4.2, 360.0F, 0.75F, 0.8, false);
            }
            case BASH -> {
                if (tick == 5) step(0.4);
                if (tick == 7) hitArc(2.8, 90.0F, 0.5F, 1.6, true);
            }
            default -> customAttackTick(state, tick);
        }
    }

    private void step(double speed) {
        Vec3 look = Vec3.directionFromRotation(0.0F, getYRot());
        // The 0.05 adds a slight lift so the lunge is not held back by ground friction. hurtMarked
        // makes the server send the new velocity to clients.
        setDeltaMovement(getDeltaMovement().add(look.x * speed, 0.05, look.z * speed));
        hurtMarked = true;
    }

    private void hitArc(double range, float degrees, float damageMultiplier, double knockback, boolean stun) {
        // With the base 9 attack damage, a smash (1.4) deals 12.6 and a spin hit (0.75) deals
        // 6.75.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * damageMultiplier;
        List<LivingEntity> hit = level().getEntitiesOfClass(
                LivingEntity.class, getBoundingBox().inflate(range, 1.5, range),
                entity -> entity != this && entity.isAlive() && !isAlliedTo(entity));
        Vec3 facing = Vec3.directionFromRotation(0.0F, getVisualRotationYInDegrees());
        // The strike "lands" only when it actually hurts someone — miss and the blade whiffs.
        boolean any = false;
        for (LivingEntity e : hit) {
            Vec3 to = new Vec3(e.getX() - getX(), 0.0, e.getZ() - getZ());
            // Measured to the near edge of the target's box, so wide mobs are reached a little
            // sooner.
            double distance = to.length() - e.getBbWidth() / 2.0;
            if (distance > range) continue;
            // degrees is the full width of the arc, so 120 means within 60 degrees either side of
            // facing. A target almost on the knight's centre skips the angle test and is always
            // hit.
            if (degrees < 360.0F && to.lengthSqr() > 0.01) {
                double angle = Math.toDegrees(Math.acos(
                        Mth.clamp(to.normalize().dot(facing), -1.0, 1.0)));
                if (angle > degrees / 2.0) continue;
            }
            // Knockback, slowness and onSwordHit only apply when the hurt goes through. A target
            // that blocks or is immune gets none of them.
            if (e.hurt(damageSources().mobAttack(this), damage)) {
                onSwordHit(e);
                any = true;
                // Passing the negated offset pushes the target away from the knight.
                e.knockback(knockback, -to.x, -to.z);
                if (stun) {
                    e.addEffect(new MobEffectInstance(
                            MobEffects.MOVEMENT_SLOWDOWN, 30, 2), this);
                }
            }
        }
        playSound(any ? SoundEvents.PLAYER_ATTACK_STRONG : SoundEvents.PLAYER_ATTACK_SWEEP,
                1.0F, 0.8F + random.nextFloat() * 0.2F);
        if (level() instanceof ServerLevel world) {
            world.sendParticles(ParticleTypes.SWEEP_ATTACK,
                    getX() + facing.x * 1.5, getY(0.5), getZ() + facing.z * 1.5, degrees >= 360.0F ? 6 : 2, 0.8, 0.1, 0.8, 0.0);
        }
    }

    private void smashEffects() {
        playSound(SoundEvents.IRON_GOLEM_ATTACK, 1.4F, 0.6F);
        if (level() instanceof ServerLevel world) {
            Vec3 facing = Vec3.directionFromRotation(0.0F, getVisualRotationYInDegrees());
            world.sendParticles(ParticleTypes.EXPLOSION,
                    getX() + facing.x * 2.0, getY() + 0.2, getZ() + facing.z * 2.0, 3, 0.6, 0.1, 0.6, 0.0);
        }
    }

    private void startRipple(@Nullable LivingEntity target) {
        Vec3 facing = Vec3.directionFromRotation(0.0F, getVisualRotationYInDegrees());
        // Send the ripple towards the target if there is one, otherwise straight ahead.
        Vec3 direction = target != null
                ? new Vec3(target.getX() - getX(), 0.0, target.getZ() - getZ()) : facing;
        // A target standing right above or below gives a zero horizontal offset, which cannot be
        // normalized, so the facing direction is used instead.
        if (direction.lengthSqr() < 0.0001) {
            direction = facing;
        }
        rippleDirection = direction.normalize();
        // The ripple starts 2 blocks ahead of the knight. Origin and direction are fixed at the
        // moment of the smash, even if the knight moves afterwards.
        rippleOrigin = position().add(facing.scale(2.0));
        rippleStep = 0;
    }

    /** Each tick a row of three ground blocks rises one step further along the ripple's path. */
    private void rippleTick() {
        // Rows 0 to 11 are placed, one per tick, and then the ripple shuts itself off.
        if (!(level() instanceof ServerLevel world) || rippleStep >= RIPPLE_LENGTH) {
            rippleStep = -1;
            return;
        }
        // The horizontal perpendicular of the direction. Offsets -1, 0 and 1 along it make the row
        // three blocks wide.
        Vec3 side = new Vec3(-rippleDirection.z, 0.0, rippleDirection.x);
        Vec3 center = rippleOrigin.add(rippleDirection.scale(rippleStep));
        for (int i = -1; i <= 1; i++) {
            Vec3 at = center.add(side.scale(i));
            BlockPos ground = findGround(world, at);
            // A column with no surface in the scanned range is skipped. The rest of the row still
            // rises.
            if (ground == null) continue;
            BlockState state = rippleBlock(world.getBlockState(ground));
            SlamRippleEntity ripple = new SlamRippleEntity(MedievalEntities.SLAM_RIPPLE, world);
            ripple.setBlockState(state);
            ripple.moveTo(ground.getX() + 0.5, ground.getY(), ground.getZ() + 0.5, 0.0F, 0.0F);
            world.addFreshEntity(ripple);
            world.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state),
                    ground.getX() + 0.5, ground.getY() + 1.1, ground.getZ() + 0.5, 4, 0.3, 0.1, 0.3, 0.1);
            onRippleBlock(world, ground);
        }
        rippleStep++;
    }

    /** Nearest solid block with a non-solid block above it, scanning down from three blocks above the knight's feet. */
    @Nullable
    private BlockPos findGround(ServerLevel world, Vec3 at) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(
                Mth.floor(at.x), Mth.floor(getY()) + 3, Mth.floor(at.z));
        for (int i = 0; i < 8; i++) {
            BlockState state = world.getBlockState(pos);
            // isRedstoneConductor is used as the test for a full solid block.
            if (state.isRedstoneConductor(world, pos) && !world.getBlockState(pos.above()).isRedstoneConductor(world, pos.above())) {
                return pos.immutable();
            }
            pos.move(0, -1, 0);
        }
        return null;
    }

    /**
     * Called each server tick; if the player swings at close range while the knight stands
     * idle, hold the shield up instead.
     */
    private void watchForSwings() {
        // A reactive block only happens when the knight is idle between strings or in a break. It
        // never interrupts a move or the gap inside a combo.
        if (!hasShield() || getAttackState() != NONE || blockCooldown > 0
                || comboIndex < combo.length) return;
        if (!(getTarget() instanceof Player player)) return;
        // swingTime is 1 only on the first tick of a swing, so each swing gets one chance to
        // trigger a block.
        if (!player.swinging || player.swingTime != 1) return;
        Vec3 to = new Vec3(player.getX() - getX(), 0.0, player.getZ() - getZ());
        // 20.25 is 4.5 blocks squared.
        if (to.lengthSqr() > 20.25 || to.lengthSqr() < 0.0001) return; // too far / too close to check
        Vec3 facing = Vec3.directionFromRotation(0.0F, getVisualRotationYInDegrees());
        // A dot product of 0.3 is about 72 degrees either side of facing. isInFront uses the same
        // cone.
        if (to.normalize().dot(facing) < 0.3) return; // the player is not in front
        // The chance is 0.6 × 0.8 = 0.48 normally and 0.25 × 0.8 = 0.2 during a recovery break.
        if (random.nextFloat() < blockChance(breakTicks > 0) * 0.8F) raiseShield();
    }

    /** True if the damage source is in front of the knight. */
    private boolean isInFront(DamageSource source) {
        Vec3 from = source.getSourcePosition();
        // Damage with no source position is never treated as frontal, so a shield cannot block it.
        if (from == null) return false;
        Vec3 to = new Vec3(from.x - getX(), 0.0, from.z - getZ());
        if (to.lengthSqr() < 0.0001) return false;
        Vec3 facing = Vec3.directionFromRotation(0.0F, getVisualRotationYInDegrees());
        return to.normalize().dot(facing) > 0.3;
    }

    /**
     * When in the BLOCK state we refuse damage coming from the front arc — like an actual
     * shield would. Hits from the side/behind still get through.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide) {
            return super.hurt(source, amount);
        }
        // Shieldable: he has a shield, the damage doesn't bypass shields and it comes from the front.
        boolean shieldable = hasShield() && !source.is(DamageTypeTags.BYPASSES_SHIELD)
                && isInFront(source);
        // The hit is refused entirely. No damage is taken and no knockback is applied.
        if (getAttackState() == BLOCK && shieldable) {
            playSound(SoundEvents.SHIELD_BLOCK, 1.0F, 0.8F + random.nextFloat() * 0.4F);
            return false;
        }
        boolean hurt = super.hurt(source, amount);
        // Taking a frontal hit from an entity while idle can make the knight raise the shield
        // afterwards. The damage still lands.
        if (hurt && isAlive() && shieldable && getAttackState() == NONE
                && source.getEntity() != null && comboIndex >= combo.length && blockCooldown <= 0
                && random.nextFloat() < blockChance(breakTicks > 0)) {
            raiseShield();
        }
        return hurt;
    }

    @Override
    public void die(DamageSource source) {
        if (!level().isClientSide) {
            // The synced DEATH state starts the death animation on clients and stops tick() from
            // advancing any attack.
            setAttackState(DEATH);
        }
        // Stops a ripple still spreading from a smash.
        rippleStep = -1;
        super.die(source);
    }

    @Override
    protected void tickDeath() {
        deathTime++;
        // Server-only removal — we never rely on the client to despawn us.
        if (deathTime >= DEATH_DURATION && !level().isClientSide() && !isRemoved()) {
            level().broadcastEntityEvent(this, (byte) 60);
            remove(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * Approaches the target and strings moves together into combos, with short gaps
     * between moves and a recovery break after each combo.
     */
    static class KnightCombatGoal extends Goal {
        private static final int[][] CLOSE = {
                {BasicKnightBossEntity.SLASH, BasicKnightBossEntity.SLASH},
                {BasicKnightBossEntity.SLASH, BasicKnightBossEntity.BASH},
                {BasicKnightBossEntity.BASH, BasicKnightBossEntity.SLASH, BasicKnightBossEntity.SPIN},
                {BasicKnightBossEntity.SLASH, BasicKnightBossEntity.SLASH, BasicKnightBossEntity.SMASH},
                {BasicKnightBossEntity.SPIN},
                {BasicKnightBossEntity.BASH, BasicKnightBossEntity.SMASH},
                {BasicKnightBossEntity.SLASH, BasicKnightBossEntity.SPIN},
                {BasicKnightBossEntity.SMASH},
        };
        private static final int[][] MID = {
                {BasicKnightBossEntity.SMASH},
                {BasicKnightBossEntity.SLASH, BasicKnightBossEntity.SMASH},
                {BasicKnightBossEntity.SLASH, BasicKnightBossEntity.SLASH},
                {BasicKnightBossEntity.SPIN, BasicKnightBossEntity.SLASH},
                {BasicKnightBossEntity.SLASH},
        };
        // Used by knights without a shield: no shield bash.
        private static final int[][] CLOSE_SWORD = {
                {BasicKnightBossEntity.SLASH, BasicKnightBossEntity.SLASH},
                {BasicKnightBossEntity.SLASH, BasicKnightBossEntity.SPIN},
                {BasicKnightBossEntity.SLASH, BasicKnightBossEntity.SLASH, BasicKnightBossEntity.SMASH},
                {BasicKnightBossEntity.SPIN},
                {BasicKnightBossEntity.SLASH, BasicKnightBossEntity.SMASH},
                {BasicKnightBossEntity.SMASH},
                {BasicKnightBossEntity.SPIN, BasicKnightBossEntity.SLASH},
        };

        private final BasicKnightBossEntity knight;
        private int repath;

        KnightCombatGoal(BasicKnightBossEntity knight) {
            this.knight = knight;
            // MOVE and LOOK keep the lower-priority look goals from turning the head while this
            // goal runs.
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override public boolean canUse() {
            LivingEntity target = knight.getTarget();
            // The goal stops on dormancy or death, and while it is stopped the navigation is
            // halted.
            return target != null && target.isAlive() && knight.getAttackState() != DEATH
                    && !knight.isDormant();
        }

        @Override public boolean canContinueToUse() { return canUse(); }
        @Override public boolean requiresUpdateEveryTick() { return true; }
        @Override public void stop() { knight.getNavigation().stop(); }

        private void approach(LivingEntity target, double speed) {
            // repath starts at 0, so the first approach paths immediately. After that it re-paths
            // only every 10 ticks to limit pathfinding cost.
            if (--repath <= 0) {
                repath = 10;
                knight.getNavigation().moveTo(target, speed);
            }
        }

        @Override
        public void tick() {
            LivingEntity target = knight.getTarget();
            // No movement decisions are made while any state other than NONE is active. Each
            // move's own timing handles its lunges.
            if (target == null || knight.getAttackState() != NONE) return;
            knight.getLookControl().setLookAt(target, 30.0F, 30.0F);
            double distance = Math.sqrt(knight.distanceToSqr(target));
            if (knight.comboIndex < knight.combo.length) {
                // The knight keeps closing in during a gap, so the next move starts already in
                // reach.
                if (knight.comboGap > 0) {
                    knight.comboGap--;
                    if (distance > 3.0) approach(target, 1.15 * knight.chaseSpeed());
                    return;
                }
                // The string breaks off only when the target got well away;
                // otherwise he closes in to keep the pressure on.
                if (distance > 9.0) {
                    knight.endCombo();
                    return;
                }
                if (distance > 4.2) {
                    approach(target, 1.2 * knight.chaseSpeed());
                    return;
                }
                // The post-increment moves to the next move. When the last one finishes,
                // finishAttack sees the string used up and calls endCombo.
                knight.startAttack(knight.combo[knight.comboIndex++]);
                return;
            }
            // Recovering after a string: he only closes in slowly.
            if (knight.breakTicks > 0) {
                knight.breakTicks--;
                if (distance > 5.0) approach(target, 0.6); else knight.getNavigation().stop();
                return;
            }
            // Close in to within 3 blocks, then hold position.
            if (distance > 3.0) approach(target, knight.chaseSpeed()); else knight.getNavigation().stop();
            // A ranged move is only tried beyond 4.2 blocks, where melee combos cannot start, and
            // needs line of sight.
            if (distance > 4.2 && knight.getSensing().hasLineOfSight(target)) {
                int ranged = knight.rangedAttack(distance);
                if (ranged >= 0) {
                    knight.startCombo(new int[]{ranged});
                    return;
                }
            }
            if (distance > 4.2 || !knight.getSensing().hasLineOfSight(target)) return;
            knight.startCombo(pick(distance));
        }

        private int[] pick(double distance) {
            // Read the field: with several foes around he reaches for the broad strike.
            int crowd = knight.level().getEntitiesOfClass(LivingEntity.class,
                    knight.getBoundingBox().inflate(4.0), e -> e != knight && e.isAlive()).size();
            // Below 2.5 blocks close patterns are used. From 2.5 to 4.2 blocks the mid patterns
            // are used.
            int[][] patterns = distance < 2.5 ? knight.closePatterns() : knight.midPatterns();
            if (crowd > 1 && knight.getRandom().nextFloat() < 0.5F) {
                return new int[]{BasicKnightBossEntity.SPIN};
            }
            return patterns[knight.getRandom().nextInt(patterns.length)];
        }
    }
}
