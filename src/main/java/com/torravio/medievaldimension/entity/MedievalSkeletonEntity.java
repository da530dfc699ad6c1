/*
 * Runs an undead melee mob through a small move state machine. An integer state synced to clients
 * picks the animation there, while the server advances it in tick() by counting stateTicks against
 * per-move lengths. FightGoal decides on each tick whether to raise the buckler, slash, charge or
 * just path toward the target, and it acts only while no committed move is running. hurt() cancels
 * hits from the front while the guard is up, bounces arrows, knocks back melee attackers and
 * counts blocked hits. Four blocked hits or one axe blow break the buckler for 200 ticks, a timer
 * that is saved with the entity.
 */
package com.torravio.medievaldimension.entity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * An undead swordsman with a buckler. It slashes, charges from a distance and raises its
 * buckler to block hits from the front. Enough blocked hits, or a single axe blow, break the
 * buckler for a while.
 */
public class MedievalSkeletonEntity extends Monster {

    /**
     * Values of the synced STATE field; the client animation switch and the server tick both
     * branch on them, so each must stay distinct.
     */
    public static final int NONE = 0;
    public static final int SLASH = 1;
    public static final int BEGIN_BLOCK = 2;
    public static final int BLOCK = 3;
    public static final int BLOCK_STOP = 4;
    public static final int BLOCK_DESTROY = 5;
    public static final int CHARGE = 6;

    // Animation lengths, in ticks.
    private static final int SLASH_TICKS = 25;
    private static final int BEGIN_BLOCK_TICKS = 30;
    private static final int BLOCK_STOP_TICKS = 35;
    private static final int BLOCK_DESTROY_TICKS = 35;

    /**
     * Tick of the slash on which damage is dealt, counted from 1 after the state starts.
     */
    private static final int SLASH_HIT = 6;
    /**
     * Ticks the full guard is held before it lowers on its own.
     */
    private static final int BLOCK_HOLD = 70;
    /**
     * Blocked hits per guard that break the buckler; the fourth block calls breakGuard.
     */
    private static final int GUARD_HITS = 4;

    /**
     * Fixed id for the charge speed modifier, so setCharging can check for, add and remove the
     * same modifier.
     */
    private static final ResourceLocation CHARGE_BOOST = ResourceLocation.fromNamespaceAndPath("medievaldimension", "skeleton_charge");

    /**
     * Current move, synced so the client can start the matching animation.
     */
    private static final EntityDataAccessor<Integer> STATE = SynchedEntityData.defineId(MedievalSkeletonEntity.class, EntityDataSerializers.INT);
    /** Whether the buckler is broken; while it is, the skeleton does not block. */
    private static final EntityDataAccessor<Boolean> BUCKLER_BROKEN = SynchedEntityData.defineId(MedievalSkeletonEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Client-side animation clocks, started and stopped from onSyncedDataUpdated and the client
     * branch of tick.
     */
    public final AnimationState idleAnimation = new AnimationState();
    public final AnimationState chargeAnimation = new AnimationState();
    public final AnimationState slashAnimation = new AnimationState();
    public final AnimationState beginBlockAnimation = new AnimationState();
    public final AnimationState blockAnimation = new AnimationState();
    public final AnimationState blockStopAnimation = new AnimationState();
    public final AnimationState blockDestroyAnimation = new AnimationState();

    /**
     * Ticks since the last setState; the server tick advances it while a move runs.
     */
    private int stateTicks;
    /**
     * Ticks until FightGoal may start another slash: 30 when a slash starts, 20 after a landed
     * hit.
     */
    private int attackCooldown;
    /**
     * Ticks until a new guard may start: 60 after the buckler is lowered, 200 after it breaks.
     */
    private int blockCooldown;
    /** Hits blocked during the current guard; enough of them break the buckler. */
    private int guardHits;
    /** Ticks until the broken buckler is usable again. */
    private int brokenTicks;

    public MedievalSkeletonEntity(EntityType<? extends Monster> type, Level world) {
        super(type, world);
        this.xpReward = 6;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.26)
                .add(Attributes.ATTACK_DAMAGE, 5.0)
                .add(Attributes.ARMOR, 2.0)
                .add(Attributes.FOLLOW_RANGE, 28.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults are no move running and an intact buckler.
        builder.define(STATE, NONE);
        builder.define(BUCKLER_BROKEN, false);
    }

    // --- tunables, overridable by subclasses ---

    protected int slashTicks() { return SLASH_TICKS; }

    protected int slashHitTick() { return SLASH_HIT; }

    protected int beginBlockTicks() { return BEGIN_BLOCK_TICKS; }

    /** Tick of the begin-block animation from which hits are already blocked. */
    protected int blockRaisedTick() { return 8; }

    protected int blockStopTicks() { return BLOCK_STOP_TICKS; }

    protected int blockDestroyTicks() { return BLOCK_DESTROY_TICKS; }

    /** Speed multiplier added while charging. */
    protected double chargeBoost() { return 0.45; }

    /** 1-in-N chance per tick to start a charge while in charging range. */
    protected int chargeChance() { return 25; }

    public int getState() {
        return this.entityData.get(STATE);
    }

    public boolean isBucklerBroken() {
        return this.entityData.get(BUCKLER_BROKEN);
    }

    private void setState(int state) {
        this.entityData.set(STATE, state);
        // Every state change restarts the count, so each move's thresholds are measured from that
        // move's own start.
        this.stateTicks = 0;
    }

    @Override
    public boolean isBlocking() {
        int s = getState();
        // && binds tighter than ||, so a full guard always blocks, while the raising animation
        // blocks from tick 8 of its 30 onward.
        return s == BLOCK || s == BEGIN_BLOCK && this.stateTicks >= blockRaisedTick();
    }

    /** The inherited shield check answers with this skeleton's own cone, so it blocks nothing more. */
    @Override
    public boolean isDamageSourceBlocked(DamageSource source) {
        // Uses the same front-cone test as hurt, so the inherited shield handling agrees with the
        // custom block.
        return isBlocking() && blocks(source);
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> data) {
        super.onSyncedDataUpdated(data);
        // On each state change the client stops every move animation and then starts the one for
        // the new state; NONE starts none, and idle is left to tick().
        if (STATE.equals(data) && this.level().isClientSide) {
            chargeAnimation.stop();
            slashAnimation.stop();
            beginBlockAnimation.stop();
            blockAnimation.stop();
            blockStopAnimation.stop();
            blockDestroyAnimation.stop();
            switch (getState()) {
                case SLASH -> slashAnimation.start(this.tickCount);
                case BEGIN_BLOCK -> beginBlockAnimation.start(this.tickCount);
                case BLOCK -> blockAnimation.start(this.tickCount);
                case BLOCK_STOP -> blockStopAnimation.start(this.tickCount);
                case BLOCK_DESTROY -> blockDestroyAnimation.start(this.tickCount);
                case CHARGE -> chargeAnimation.start(this.tickCount);
            }
        }
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The fight goal outranks strolling and looking around.
        this.goalSelector.addGoal(2, new FightGoal(this));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        // Revenge comes first, then players, then iron golems; both searches require line of
        // sight.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    @Override
    public void aiStep() {
        // The skeleton heritage still shows: burn in daylight, under the open sky.
        if (this.isAlive() && !this.level().isClientSide && this.isSunBurnTick()) {
            // Re-applied on each tick the sun check passes, so the fire keeps burning while the
            // skeleton stays in daylight.
            this.igniteForSeconds(8.0F);
        }
        super.aiStep();
    }

    @Override
    public void tick() {
        super.tick();
        // The client only animates; all timers and state changes run on the server.
        if (this.level().isClientSide) {
            // idle only when standing still
            idleAnimation.animateWhen(getState() == NONE && this.isAlive() && this.walkAnimation.speed() < 0.05F, this.tickCount);
            return;
        }

        if (attackCooldown > 0) attackCooldown--;
        if (blockCooldown > 0) blockCooldown--;

        // Pre-decrement: the tick on which the count reaches 0 clears the synced flag, so a break
        // that set 200 is repaired exactly 200 ticks later.
        if (brokenTicks > 0 && --brokenTicks == 0) {
            this.entityData.set(BUCKLER_BROKEN, false);
        }

        int state = getState();
        if (state == NONE) return;
        // stateTicks reaches 1 on the first tick after setState, so each threshold below is a
        // count of ticks spent in the state.
        this.stateTicks++;

        switch (state) {
            case SLASH -> {
                this.getNavigation().stop();
                // With the defaults, the blow lands on tick 6 and the slash ends on tick 25.
                if (this.stateTicks == slashHitTick()) slashHit();
                if (this.stateTicks >= slashTicks()) end();
            }
            case BEGIN_BLOCK -> {
                this.getNavigation().stop();
                // When BLOCK starts, stateTicks resets, so BLOCK_HOLD counts from the end of the
                // raise.
                if (this.stateTicks >= beginBlockTicks()) setState(BLOCK);
            }
            case BLOCK -> {
                this.getNavigation().stop();
                // An unbroken guard runs 30 ticks of raising, 70 held and 35 lowering.
                if (this.stateTicks >= BLOCK_HOLD) lowerBuckler();
            }
            case BLOCK_STOP -> {
                this.getNavigation().stop();
                if (this.stateTicks >= blockStopTicks()) end();
            }
            case BLOCK_DESTROY -> {
                this.getNavigation().stop();
                // Breaking plays out for 35 ticks, during which the skeleton stands still.
                if (this.stateTicks >= blockDestroyTicks()) end();
            }
            case CHARGE -> {
                // A charge is cut off once the target is lost or on tick 81, whichever comes
                // first.
                if (getTarget() == null || this.stateTicks > 80) end();
            }
        }
    }

    private void end() {
        setState(NONE);
        // Strips the charge boost whatever state is ending.
        setCharging(false);
    }

    // --- charge speed boost ---

    private void setCharging(boolean on) {
        AttributeInstance speed = this.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) return;
        // The hasModifier guard keeps a repeated call from adding the same id twice.
        if (on && !speed.hasModifier(CHARGE_BOOST)) {
            // ADD_MULTIPLIED_TOTAL with 0.45 scales the final speed by 1.45, so a base of 0.26
            // becomes 0.377; being transient, it is not saved with the entity.
            speed.addTransientModifier(new AttributeModifier(CHARGE_BOOST, chargeBoost(), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        } else if (!on) {
            speed.removeModifier(CHARGE_BOOST);
        }
    }

    private void lowerBuckler() {
        this.blockCooldown = 60;   // no endless blocking; a window to strike back
        this.guardHits = 0;
        setState(BLOCK_STOP);
    }

    // --- attacking ---

    protected void slashHit() {
        LivingEntity target = getTarget();
        // 12.96 is 3.6 squared: the blow lands only if the target is still within 3.6 blocks on
        // the hit tick, a full block more than the 2.6 needed to start the slash.
        if (target == null || !target.isAlive() || this.distanceToSqr(target) > 12.96) return;
        this.doHurtTarget(target);
        this.playSound(SoundEvents.PLAYER_ATTACK_SWEEP, 1.0F, 0.9F);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // A blocked hit is decided on the server and returns false, so no damage is applied.
        if (!this.level().isClientSide && this.isBlocking() && blocks(source)) {
            this.level().playSound(null, this.blockPosition(), SoundEvents.SHIELD_BLOCK, SoundSource.HOSTILE,
                    1.0F, 0.9F + this.random.nextFloat() * 0.2F);
            // blocked arrows bounce back
            if (source.getDirectEntity() instanceof AbstractArrow arrow) {
                // Reverses the arrow and cuts its speed to a fifth.
                arrow.setDeltaMovement(arrow.getDeltaMovement().scale(-0.2));
            }
            // Only direct melee, where the attacker is also the direct entity, is knocked back or
            // checked for an axe; projectiles only add to guardHits.
            if (source.getEntity() instanceof LivingEntity attacker && source.getDirectEntity() == attacker) {
                // the parry unbalances whoever swung
                attacker.knockback(0.4, this.getX() - attacker.getX(), this.getZ() - attacker.getZ());
                // an axe splits the buckler outright
                if (attacker.getMainHandItem().getItem() instanceof AxeItem) {
                    // An axe in the main hand skips the hit count and breaks the guard at once.
                    breakGuard();
                    return false;
                }
            }
            // Pre-increment: blocked hits 1 to 3 are absorbed, and the fourth breaks the buckler,
            // which also resets the count.
            if (++this.guardHits >= GUARD_HITS) breakGuard();
            return false;
        }

        boolean hurt = super.hurt(source, amount);
        // After taking real damage, an idle skeleton with its guard off cooldown, an intact
        // buckler and an entity behind the hit has a 35% chance to start a guard.
        if (hurt && !this.level().isClientSide && getState() == NONE
                && this.blockCooldown == 0 && !isBucklerBroken() && source.getEntity() != null
                && this.random.nextFloat() < 0.35F) {
            startBlock();
        }
        return hurt;
    }

    /** Only hits from in front, in the horizontal plane, can be blocked. */
    private boolean blocks(DamageSource source) {
        if (source.is(DamageTypeTags.BYPASSES_SHIELD)) return false;
        Vec3 from = source.getSourcePosition();
        // With no source position there is no direction to judge, so the hit is not blocked.
        if (from == null) return false;
        // Horizontal vector from the source to the skeleton; y is dropped so height differences
        // don't affect the cone.
        Vec3 to = from.vectorTo(this.position()).multiply(1, 0, 1);
        Vec3 facing = this.getViewVector(1.0F).multiply(1, 0, 1);
        // A negative dot means the hit travels against the facing, so it comes from in front; -0.3
        // accepts sources within about 72 degrees of a level gaze. Facing is not renormalized, so
        // a raised or lowered gaze narrows the cone. The length check skips sources almost
        // directly above or below.
        return to.lengthSqr() > 1.0E-4 && to.normalize().dot(facing) < -0.3;
    }

    /**
     * Can interrupt a raising or held guard; it repairs in 200 ticks, and the equal blockCooldown
     * keeps any new guard from starting until then.
     */
    private void breakGuard() {
        this.level().playSound(null, this.blockPosition(), SoundEvents.SHIELD_BREAK, SoundSource.HOSTILE, 1.0F, 1.0F);
        this.blockCooldown = 200;
        this.brokenTicks = 200;
        this.guardHits = 0;
        this.entityData.set(BUCKLER_BROKEN, true);
        setState(BLOCK_DESTROY);
    }

    private void startBlock() {
        this.guardHits = 0;
        // FightGoal can start a guard in the middle of a charge, so the boost is removed here.
        setCharging(false);
        setState(BEGIN_BLOCK);
    }

    // --- persistence, sound, quirks ---

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        // Only the broken-buckler timer is saved; STATE falls back to its NONE default, and
        // cooldowns and guard hits restart at 0.
        nbt.putInt("BrokenTicks", this.brokenTicks);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        this.brokenTicks = nbt.getInt("BrokenTicks");
        // The synced flag is rebuilt from the timer, and a tag without the key reads 0, which
        // loads an intact buckler.
        this.entityData.set(BUCKLER_BROKEN, this.brokenTicks > 0);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.SKELETON_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.SKELETON_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.SKELETON_DEATH;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        this.playSound(SoundEvents.SKELETON_STEP, 0.15F, 1.0F);
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        boolean hit = super.doHurtTarget(target);
        // A landed hit sets the next slash 20 ticks away, replacing the 30 set when the slash
        // began.
        if (hit && this.level() instanceof ServerLevel) attackCooldown = 20;
        return hit;
    }

    /**
     * Closes in on the target and slashes when in reach; now and then it raises the buckler
     * against an armed target or charges from medium range.
     */
    private static class FightGoal extends Goal {
        private final MedievalSkeletonEntity mob;
        /**
         * Countdown to the next path request, shared by the charge and plain approach branches; it
         * starts at 0, so the first tick paths at once.
         */
        private int repath;

        FightGoal(MedievalSkeletonEntity mob) {
            this.mob = mob;
            // The MOVE and LOOK flags keep lower-priority strolling and look goals from running
            // while this goal is active.
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = mob.getTarget();
            return target != null && target.isAlive();
        }

        @Override
        public boolean canContinueToUse() {
            return canUse();
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            // Ticked on every game tick, so the per-tick random chances and repath counters run at
            // full rate.
            return true;
        }

        @Override
        public void stop() {
            mob.getNavigation().stop();
            // Ends a running charge so the speed boost isn't left on after the target is lost;
            // other moves finish through tick().
            if (mob.getState() == CHARGE) mob.end();
        }

        @Override
        public void tick() {
            LivingEntity target = mob.getTarget();
            if (target == null) return;
            mob.getLookControl().setLookAt(target, 40.0F, 40.0F);

            int state = mob.getState();
            double distance = Math.sqrt(mob.distanceToSqr(target));

            // CHARGE is not in this list, so a charge can still turn into a guard or a slash.
            if (state == SLASH || state == BEGIN_BLOCK || state == BLOCK
                    || state == BLOCK_STOP
                    || state == BLOCK_DESTROY) return;   // committed to the move

            // close to an armed target: sometimes raise the buckler
            if (distance < 5.0 && mob.blockCooldown == 0 && !mob.isBucklerBroken()
                    && mob.random.nextInt(45) == 0 && target.getMainHandItem().getItem() != Items.AIR) {
                // With a 1-in-45 chance per tick, within 5 blocks, while the target holds any
                // item.
                mob.startBlock();
                return;
            }

            // in its face with the swing ready: slash
            if (distance <= 2.6 && mob.attackCooldown == 0 && mob.hasLineOfSight(target)) {
                // A charge that reaches 2.6 blocks turns straight into a slash, so the boost comes
                // off first.
                mob.setCharging(false);
                mob.setState(SLASH);
                // Blocks another slash for 30 ticks, longer than the 25-tick slash itself.
                mob.attackCooldown = 30;
                return;
            }

            // mid-charge: stop once close, otherwise keep rushing at the target
            if (state == CHARGE) {
                // Inside 2.4 blocks the charge ends even without a slash ready; otherwise the path
                // is refreshed every 4 ticks to follow a moving target.
                if (distance < 2.4) {
                    mob.end();
                } else if (--repath <= 0) {
                    repath = 4;
                    mob.getNavigation().moveTo(target, 1.0);
                }
                return;
            }

            // at medium range, on the ground, with a clear view: sometimes charge
            if (distance > 5.0 && distance < 16.0 && mob.onGround() && mob.hasLineOfSight(target)
                    && mob.random.nextInt(mob.chargeChance()) == 0) {
                // Reached between 5 and 16 blocks with a 1-in-chargeChance roll per tick, which is
                // 1 in 25 by default.
                mob.setState(CHARGE);
                mob.setCharging(true);
                return;
            }

            if (--repath <= 0) {
                // A plain approach repaths every 8 ticks, half as often as a charge.
                repath = 8;
                mob.getNavigation().moveTo(target, 1.0);
            }
        }
    }
}
