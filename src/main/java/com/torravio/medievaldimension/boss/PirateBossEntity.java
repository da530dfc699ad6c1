/*
 * Server-side state machine for a ranged boss, with a combat goal that picks actions and a tick
 * loop that plays them out. PirateCombatGoal chooses an action and calls begin, which sets the
 * synced STATE. tick then advances stateTicks, runs that state's timed effects in stateTick, and
 * hands over to finishState once LENGTH for the state is reached. The client only reacts to STATE
 * changes, restarting animations and the fade opacity clock. Cooldown fields are shared between
 * the goal and the tick loop: the goal reads them before choosing, and the actions reset them.
 */
package com.torravio.medievaldimension.boss;

import com.torravio.medievaldimension.entity.ShipmateEntity;
import com.torravio.medievaldimension.registry.MedievalEntities;
import com.torravio.medievaldimension.registry.MedievalItems;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A skeleton pirate boss that shoots arrows and wither skulls, summons shipmates, and fades out to
 * reappear at another spot when a player gets too close.
 */
public class PirateBossEntity extends MedievalBossEntity {
    // Animation / action states broadcast to the client.
    public static final int NONE = 0;
    /**
     * Each code also indexes LENGTH, so the two must stay aligned. NONE and DEATH are never timed
     * through LENGTH, because tick returns before the length check in those states.
     */
    public static final int DRAW = 1;
    public static final int SKULL = 2;
    public static final int SUMMON = 3;
    public static final int FADE_OUT = 4;
    public static final int FADE_IN = 5;
    public static final int DEATH = 6;
    public static final int COUNTER = 7;

    /** Animation length in ticks for each action state. */
    public static final int[] LENGTH = {0, 60, 24, 30, 16, 14, 0, 75};

    /** Death-animation length; the corpse lingers this many ticks before despawning. */
    public static final int DEATH_DURATION = 70;

    /**
     * Only entities carrying this tag are counted by shipmates(), so other ShipmateEntity mobs
     * nearby neither count toward the cap nor get removed when the boss dies.
     */
    public static final String SHIPMATE_TAG = "medievaldimension.shipmate";

    /**
     * The cap is checked against tagged shipmates within 48 blocks, so shipmates that wander
     * farther away no longer count toward it.
     */
    private static final int MAX_SHIPMATES = 2;
    /**
     * Both the plain and the wither arrows use this base damage and speed.
     */
    private static final double ARROW_DAMAGE = 3.5;
    private static final double ARROW_SPEED = 3.0;

    /**
     * Written only through setState on the server; clients pick up each change in
     * onSyncedDataUpdated.
     */
    private static final EntityDataAccessor<Integer> STATE =
            SynchedEntityData.defineId(PirateBossEntity.class, EntityDataSerializers.INT);

    /** Client animation clocks. */
    public final AnimationState idleAnimation = new AnimationState();

    public final AnimationState drawAnimation = new AnimationState();
    public final AnimationState skullAnimation = new AnimationState();
    public final AnimationState summonAnimation = new AnimationState();
    public final AnimationState fadeOutAnimation = new AnimationState();
    public final AnimationState fadeInAnimation = new AnimationState();
    public final AnimationState deathAnimation = new AnimationState();
    public final AnimationState counterAnimation = new AnimationState();

    /** {@code tickCount} at which the current state began — drives the opacity ramps. */
    public int stateStartAge;

    /**
     * Server-only counter for the current state. It is reset by setState and incremented before
     * stateTick, so the first tick of a state is tick 1.
     */
    private int stateTicks;
    /**
     * The starting value of 40 delays the first action by 40 ticks after spawn. All four cooldowns
     * keep counting down during actions too.
     */
    private int attackCooldown = 40;
    private int skullCooldown = 100;
    private int summonCooldown = 100;
    /**
     * Starts at 0, so the evasive fade is available at once.
     */
    private int fadeCooldown;

    /**
     * Chosen when a fade starts and used at the end of FADE_OUT. If it is null, the boss fades
     * back in where it stood.
     */
    @Nullable
    private Vec3 fadeTarget;

    /**
     * Set by startFade. It turns the end of FADE_IN into a COUNTER volley instead of a return to
     * NONE.
     */
    private boolean counterPending;

    /** Cached teleport positions for the fade (built on first use — no geometry at init). */
    @Nullable
    private List<BlockPos> holdSpots;

    public PirateBossEntity(EntityType<? extends Monster> type, Level world) {
        // Passes a yellow boss bar color to the shared boss base class.
        super(type, world, BossEvent.BossBarColor.YELLOW);
    }

    public static AttributeSupplier.Builder createBossAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 175.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.ARMOR, 6.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.5)
                .add(Attributes.MOVEMENT_SPEED, 0.30)
                .add(Attributes.FOLLOW_RANGE, 40.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Every boss starts in NONE, the only state in which the combat goal may choose an action.
        builder.define(STATE, NONE);
    }

    public int getState() {
        return entityData.get(STATE);
    }

    /**
     * Resetting stateTicks here means every transition restarts the per-state clock, including a
     * switch made halfway through another state's tick.
     */
    private void setState(int state) {
        entityData.set(STATE, state);
        stateTicks = 0;
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> data) {
        super.onSyncedDataUpdated(data);
        // Client-only. stateStartAge uses the client's own tickCount, so getOpacity measures
        // elapsed time on the same clock.
        if (STATE.equals(data) && level().isClientSide) {
            stateStartAge = tickCount;
            // The other action clocks are stopped so only the new state's animation runs; NONE
            // starts none of them.
            this.drawAnimation.stop();
            this.skullAnimation.stop();
            this.summonAnimation.stop();
            this.fadeOutAnimation.stop();
            this.fadeInAnimation.stop();
            this.counterAnimation.stop();
            switch (getState()) {
                case DRAW -> this.drawAnimation.start(tickCount);
                case SKULL -> this.skullAnimation.start(tickCount);
                case SUMMON -> this.summonAnimation.start(tickCount);
                case FADE_OUT -> this.fadeOutAnimation.start(tickCount);
                case FADE_IN -> this.fadeInAnimation.start(tickCount);
                case DEATH -> this.deathAnimation.start(tickCount);
                case COUNTER -> this.counterAnimation.start(tickCount);
                default -> {
                }
            }
        }
    }

    /** Linear visibility ramp for the client model while fading out/in. */
    public float getOpacity(float tickDelta) {
        // t is the number of ticks since the state began, plus the partial tick. For example, 8
        // ticks into FADE_OUT gives 1 - 8/16 = 0.5, and 7 ticks into FADE_IN gives 7/14 = 0.5.
        float t = (tickCount - stateStartAge) + tickDelta;
        return switch (getState()) {
            case FADE_OUT -> Mth.clamp(1.0F - t / LENGTH[FADE_OUT], 0.0F, 1.0F);
            case FADE_IN -> Mth.clamp(t / LENGTH[FADE_IN], 0.0F, 1.0F);
            default -> 1.0F;
        };
    }

    // ---------- AI ----------

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The combat goal holds the MOVE and LOOK flags at priority 2, so the look goals at 7 and
        // 8 run only while it is idle.
        this.goalSelector.addGoal(2, new PirateCombatGoal(this));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Attackers are targeted first, then the nearest player that can be seen.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(
            ServerLevelAccessor world,
            DifficultyInstance difficulty,
            MobSpawnType spawnReason,
            @Nullable SpawnGroupData entityData) {
        SpawnGroupData data = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // The bow is equipped with a drop chance of 0, so it is never dropped on death.
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(MedievalItems.SKELLY_BOW));
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        // Health is refilled after equipment is set, so the boss spawns at full maximum health.
        this.setHealth(this.getMaxHealth());
        return data;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide) {
            // The idle loop plays only while no action is running, and soul particles mark the
            // fade states. The return keeps all timing logic on the server.
            this.idleAnimation.animateWhen(getState() == NONE && this.isAlive(), this.tickCount);
            if (getState() == FADE_OUT || getState() == FADE_IN) {
                this.level().addParticle(ParticleTypes.SOUL, this.getRandomX(0.6), this.getRandomY(), this.getRandomZ(0.6), 0.0, 0.03, 0.0);
            }
            return;
        }

        // Cooldowns tick down on the server every tick, whatever the state.
        if (attackCooldown > 0) {
            attackCooldown--;
        }
        if (skullCooldown > 0) {
            skullCooldown--;
        }
        if (summonCooldown > 0) {
            summonCooldown--;
        }
        if (fadeCooldown > 0) {
            fadeCooldown--;
        }

        int state = getState();
        // NONE waits for the combat goal to start an action, and DEATH is handled by tickDeath.
        if (state == NONE || state == DEATH) {
            return;
        }

        stateTicks++;
        stateTick(state, stateTicks);
        // The same-state check skips finishState when stateTick has already switched state, as
        // when DRAW turns into a fade. For example, DRAW ends when stateTicks reaches 60.
        if (getState() == state && stateTicks >= LENGTH[state]) {
            finishState(state);
        }
    }

    /**
     * Used by the combat goal and by finishState for the counter. DRAW and COUNTER also raise the
     * bow with startUsingItem.
     */
    void begin(int state) {
        this.getNavigation().stop();
        setState(state);
        if (state == DRAW || state == COUNTER) {
            this.startUsingItem(InteractionHand.MAIN_HAND);
        }
    }

    private void finishState(int state) {
        // Lowers the bow after DRAW or COUNTER; the fade chain also passes through here.
        this.stopUsingItem();
        if (state == FADE_OUT) {
            if (fadeTarget != null) {
                // The teleport happens at the end of the fade-out, so the boss reappears at the
                // new spot only when FADE_IN starts.
                teleportTo(fadeTarget.x, fadeTarget.y, fadeTarget.z);
                fadeTarget = null;
            }
            setState(FADE_IN);
            return;
        }
        if (state == FADE_IN && counterPending) {
            counterPending = false;
            begin(COUNTER);
            return;
        }
        setState(NONE);
        // Short breather after committing to an action so the next draw isn't instant.
        attackCooldown = (state == FADE_IN) ? 10 : 25 + random.nextInt(20);
    }

    private void stateTick(int state, int tick) {
        LivingEntity target = this.getTarget();
        // During fades the head is not turned toward the target.
        if (target != null && state != FADE_OUT && state != FADE_IN) {
            this.getLookControl().setLookAt(target, 30.0F, 30.0F);
        }
        switch (state) {
            case DRAW -> {
                // A player closing in while we aim triggers the evasive fade.
                if (target != null && this.distanceToSqr(target) < 16.0 && fadeCooldown <= 0) {
                    // Lowers the bow first; startFade then changes the state, so this draw never
                    // fires.
                    this.stopUsingItem();
                    startFade(target, false);
                } else if (tick == LENGTH[DRAW] - 1 && target != null && this.getSensing().hasLineOfSight(target)) {
                    shootArrow(target);
                }
            }
            case SKULL -> {
                // The skull is launched at tick 12 of the 24-tick SKULL animation.
                if (tick == 12 && target != null) {
                    shootSkull(target);
                }
            }
            case SUMMON -> {
                // Spawns at tick 18 of 30, even with no target; in that case the shipmates just
                // get no target.
                if (tick == 18) {
                    summonShipmates(target);
                }
            }
            case FADE_OUT -> {
                // Spectral exit.
                if (this.level() instanceof ServerLevel world && tick % 3 == 0) {
                    world.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, this.getX(), this.getY(0.5), this.getZ(),
                            4, 0.4, 0.6, 0.4, 0.01);
                }
            }
            case COUNTER -> {
                if (this.level() instanceof ServerLevel world && tick % 4 == 0) {
                    // The point sits 0.8 blocks along the look direction, 0.3 below eye height.
                    Vec3 hand = this.getLookAngle().scale(0.8).add(this.getX(), this.getEyeY() - 0.3, this.getZ());
                    world.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, hand.x, hand.y, hand.z, 2, 0.1, 0.1, 0.1, 0.0);
                }
                // The wither arrow fires on tick 74, at the end of the 75-tick counter.
                if (tick == LENGTH[COUNTER] - 1 && target != null) {
                    shootWitherArrow(target);
                }
            }
            default -> {
            }
        }
    }

    // ---------- actions ----------

    private void shootArrow(LivingEntity target) {
        ItemStack bow = this.getItemInHand(InteractionHand.MAIN_HAND);
        AbstractArrow arrow = ProjectileUtil.getMobArrow(this, new ItemStack(Items.ARROW), 1.0F,
                bow.getItem() instanceof BowItem ? bow : new ItemStack(MedievalItems.SKELLY_BOW));
        arrow.setBaseDamage(ARROW_DAMAGE);
        arrow.pickup = AbstractArrow.Pickup.DISALLOWED;
        double dx = target.getX() - this.getX();
        // Aims at one third of the target's height, measured from the arrow's own spawn height.
        double dy = target.getY(0.3333333333333333) - arrow.getY();
        double dz = target.getZ() - this.getZ();
        double flat = Math.sqrt(dx * dx + dz * dz);
        // Adds lift that grows with horizontal distance, so a target 20 blocks away gets 20 × 0.12
        // = 2.4 extra upward aim. The inaccuracy is 1.0.
        arrow.shoot(dx, dy + flat * 0.12, dz, (float) ARROW_SPEED, 1.0F);
        this.playSound(SoundEvents.SKELETON_SHOOT, 1.2F, 0.7F);
        this.level().addFreshEntity(arrow);
    }

    private void shootWitherArrow(LivingEntity target) {
        WitherArrowEntity arrow = new WitherArrowEntity(this.level(), this);
        arrow.setBaseDamage(ARROW_DAMAGE);
        double dx = target.getX() - this.getX();
        double dy = target.getY(0.3333333333333333) - arrow.getY();
        double dz = target.getZ() - this.getZ();
        double flat = Math.sqrt(dx * dx + dz * dz);
        // Inaccuracy is 0.5, tighter than the plain arrow's 1.0.
        arrow.shoot(dx, dy + flat * 0.12, dz, (float) ARROW_SPEED, 0.5F);
        this.playSound(SoundEvents.SKELETON_SHOOT, 1.2F, 0.5F);
        this.playSound(SoundEvents.WITHER_SHOOT, 0.8F, 1.2F);
        this.level().addFreshEntity(arrow);
    }

    private void shootSkull(LivingEntity target) {
        Vec3 from = this.getEyePosition();
        // Aims eye to eye; the vector is normalized before it is passed to the skull.
        Vec3 to = target.getEyePosition().subtract(from);
        PirateSkullEntity skull = new PirateSkullEntity(this.level(), this, to.normalize());
        // The skull spawns 0.2 blocks below the boss's eye.
        skull.setPos(from.x, from.y - 0.2, from.z);
        this.level().addFreshEntity(skull);
        this.playSound(SoundEvents.WITHER_SHOOT, 1.0F, 1.0F);
    }

    private List<ShipmateEntity> shipmates() {
        // This list serves both the summon cap and the cleanup on death.
        return this.level().getEntitiesOfClass(ShipmateEntity.class, this.getBoundingBox().inflate(48.0),
                e -> e.isAlive() && e.getTags().contains(SHIPMATE_TAG));
    }

    private void summonShipmates(@Nullable LivingEntity target) {
        if (!(this.level() instanceof ServerLevel world)) {
            return;
        }
        // If the cap is already met, missing is 0 or less and the loop is skipped, but the sound
        // and cooldown below still apply.
        int missing = MAX_SHIPMATES - shipmates().size();
        for (int i = 0; i < missing; i++) {
            // A failed spot search or a failed create skips that shipmate without retrying, so
            // fewer than missing may appear.
            BlockPos spot = freeSpotNear(this.blockPosition(), 3);
            if (spot == null) {
                continue;
            }
            ShipmateEntity shipmate = MedievalEntities.SHIPMATE.create(world);
            if (shipmate == null) {
                continue;
            }
            shipmate.moveTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5, this.getYRot(), 0.0F);
            shipmate.finalizeSpawn(world, world.getCurrentDifficultyAt(spot), MobSpawnType.MOB_SUMMONED, null);
            // The tag is added after finalizeSpawn and before the entity enters the world, so the
            // next shipmates() count sees it.
            shipmate.addTag(SHIPMATE_TAG);
            if (target != null) {
                shipmate.setTarget(target);
            }
            world.addFreshEntityWithPassengers(shipmate);
            world.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, spot.getX() + 0.5, spot.getY() + 1.0, spot.getZ() + 0.5,
                    20, 0.3, 0.8, 0.3, 0.02);
        }
        this.playSound(SoundEvents.WITHER_SKELETON_AMBIENT, 1.4F, 0.6F);
        // Summoning is blocked for 860 to 979 ticks. It is set here rather than in the goal, so it
        // runs only when the summon fires.
        summonCooldown = 860 + random.nextInt(120);
    }

    private void startFade(@Nullable LivingEntity target, boolean counter) {
        counterPending = counter;
        // The spot is chosen once, when the fade begins, using the target's current position.
        fadeTarget = findHoldSpot(target);
        // The next fade is blocked for 120 to 179 ticks.
        fadeCooldown = 120 + random.nextInt(60);
        setState(FADE_OUT);
        this.getNavigation().stop();
        this.playSound(SoundEvents.PHANTOM_FLAP, 1.0F, 0.5F);
        this.playSound(SoundEvents.VEX_CHARGE, 1.0F, 0.6F);
    }

    // ---------- fade spots ----------

    private boolean isFree(BlockPos pos) {
        Level world = this.level();
        // A standable spot needs three blocks, pos and the two above it, each with no collision
        // shape and no fluid.
        for (int dy = 0; dy < 3; dy++) {
            BlockPos p = pos.above(dy);
            if (!world.getBlockState(p).getCollisionShape(world, p).isEmpty()
                    || !world.getFluidState(p).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private List<BlockPos> holdSpots() {
        // Built once, on the first fade, and cached. Later block changes around home are not seen.
        if (holdSpots != null) {
            return holdSpots;
        }
        List<BlockPos> spots = new ArrayList<>();
        // Uses the home position if one is set, otherwise the current block position.
        BlockPos home = this.getHome() != null ? this.getHome() : this.blockPosition();
        Level world = this.level();
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        // Scans 97 × 97 columns, each at 5 heights, for 47,045 checks.
        for (int dx = -48; dx <= 48; dx++) {
            for (int dz = -48; dz <= 48; dz++) {
                for (int dy = -1; dy <= 3; dy++) {
                    at.set(home.getX() + dx, home.getY() + dy, home.getZ() + dz);
                    BlockPos below = at.below();
                    // Needs a block with collision directly below and a free three-block column.
                    if (world.getBlockState(below).getCollisionShape(world, below).isEmpty()
                            || !isFree(at)) {
                        continue;
                    }
                    // Enclosed spots only: something solid 3 to 9 blocks overhead.
                    boolean roofed = false;
                    // Since isFree already cleared heights 0 to 2, the roof search starts at 3 and
                    // stops at the first solid block up to 9.
                    for (int up = 3; up <= 9 && !roofed; up++) {
                        BlockPos r = at.above(up);
                        roofed = !world.getBlockState(r).getCollisionShape(world, r).isEmpty();
                    }
                    if (roofed) {
                        // at is mutable and reused, so an immutable copy is stored.
                        spots.add(at.immutable());
                    }
                }
            }
        }
        holdSpots = spots;
        return spots;
    }

    /** Prefers spots 10–22 blocks from the target; falls back to the farthest spot. */
    @Nullable
    private Vec3 findHoldSpot(@Nullable LivingEntity target) {
        List<BlockPos> spots = holdSpots();
        if (spots.isEmpty()) {
            return null;
        }
        Vec3 here = this.position();
        List<BlockPos> good = new ArrayList<>();
        BlockPos farthest = null;
        double farthestDistance = -1.0;
        for (BlockPos spot : spots) {
            Vec3 at = Vec3.atBottomCenterOf(spot);
            // Spots within 6 blocks of the boss are ignored entirely, so they are not even a
            // fallback.
            if (at.distanceTo(here) < 6.0) {
                continue; // too close to where we're standing
            }
            // With no target, every spot counts as 15 blocks from the player, inside the band, so
            // any spot at least 8 blocks from the boss qualifies.
            double fromPlayer = target != null ? at.distanceTo(target.position()) : 15.0;
            // For example, a spot 12 blocks from the player and 9 from the boss qualifies; one 12
            // from the player but 7 from the boss can only be the fallback.
            if (fromPlayer >= 10.0 && fromPlayer <= 22.0 && at.distanceTo(here) >= 8.0) {
                good.add(spot);
            }
            // The fallback is the spot farthest from the target among those at least 6 blocks from
            // the boss.
            if (fromPlayer > farthestDistance) {
                farthestDistance = fromPlayer;
                farthest = spot;
            }
        }
        // Picks a random qualifying spot, otherwise the fallback. The result is null only when
        // every spot lies within 6 blocks.
        BlockPos pick = !good.isEmpty() ? good.get(random.nextInt(good.size())) : farthest;
        return pick != null ? Vec3.atBottomCenterOf(pick) : null;
    }

    /** A standable block near {@code center} for spawning a shipmate. */
    @Nullable
    private BlockPos freeSpotNear(BlockPos center, int radius) {
        // Makes up to 16 random tries in a (2·radius+1)-wide square, 7 × 7 for radius 3, level
        // with center.
        for (int attempt = 0; attempt < 16; attempt++) {
            BlockPos p = center.offset(random.nextInt(radius * 2 + 1) - radius, 0, random.nextInt(radius * 2 + 1) - radius);
            // Checks from 1 above down to 2 below, so the highest standable height in the column
            // wins.
            for (int dy = 1; dy >= -2; dy--) {
                BlockPos at = p.above(dy);
                BlockPos below = at.below();
                if (isFree(at) && !this.level().getBlockState(below).getCollisionShape(this.level(), below).isEmpty()) {
                    return at;
                }
            }
        }
        return null;
    }

    // ---------- reactions ----------

    @Override
    public boolean hurt(DamageSource source, float amount) {
        int state = getState();
        if (state == FADE_OUT || state == FADE_IN) {
            // Both fade states block all damage; returning false means the hit did not land.
            return false; // invulnerable while phasing out
        }
        boolean hurt = super.hurt(source, amount);
        // Only a hit that lands while idle, with the fade ready, can trigger the counter-fade.
        if (hurt && !this.level().isClientSide && this.isAlive() && state == NONE && fadeCooldown <= 0) {
            if (source.getEntity() instanceof LivingEntity attacker
                    && this.distanceToSqr(attacker) < 36.0 && random.nextFloat() < 0.5F) {
                startFade(attacker, true);
            }
        }
        return hurt;
    }

    @Override
    public void die(DamageSource source) {
        if (!this.level().isClientSide) {
            // DEATH is set before super.die. The combat goal's canUse then fails, and tick stops
            // running actions.
            setState(DEATH);
            this.stopUsingItem();
            // Remove any living shipmates with a puff of souls.
            for (ShipmateEntity shipmate : shipmates()) {
                if (this.level() instanceof ServerLevel world) {
                    world.sendParticles(ParticleTypes.SOUL, shipmate.getX(), shipmate.getY(0.5), shipmate.getZ(),
                            12, 0.3, 0.6, 0.3, 0.02);
                }
                shipmate.discard();
            }
        }
        super.die(source);
    }

    /** Linger through the death animation, then despawn. */
    @Override
    protected void tickDeath() {
        // Replaces the default death handling. deathTime counts on both sides, but only the server
        // removes the entity, after 70 ticks.
        this.deathTime++;
        if (this.deathTime >= DEATH_DURATION && !this.level().isClientSide() && !this.isRemoved()) {
            this.level().broadcastEntityEvent(this, (byte) 60);
            this.remove(Entity.RemovalReason.KILLED);
        }
    }

    // ---------- combat goal ----------

    /**
     * Keeps the pirate at firing range: too close retreats, too far closes the gap, and line of
     * sight decides when to pick an action. All the actions fire from
     * {@link PirateBossEntity#stateTick}.
     */
    static class PirateCombatGoal extends Goal {
        private final PirateBossEntity pirate;
        /**
         * Counts down the ticks between movement orders. It starts at 0, so the first order is
         * issued at once and then every 10 ticks.
         */
        private int repath;

        PirateCombatGoal(PirateBossEntity pirate) {
            this.pirate = pirate;
            // The MOVE and LOOK flags keep lower-priority goals from moving or turning the boss
            // while this goal runs.
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = pirate.getTarget();
            // The goal stays active with a living target even while actions play; tick decides
            // whether to do anything.
            return target != null && target.isAlive() && pirate.getState() != DEATH;
        }

        @Override
        public boolean canContinueToUse() {
            return this.canUse();
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            // Runs every tick, so the distance checks and cooldown reads are never skipped.
            return true;
        }

        @Override
        public void stop() {
            // Stops any retreat or approach path when the target is lost.
            pirate.getNavigation().stop();
        }

        @Override
        public void tick() {
            LivingEntity target = pirate.getTarget();
            if (target == null || pirate.getState() != NONE) {
                return; // an action is playing — stand still and commit
            }
            pirate.getLookControl().setLookAt(target, 30.0F, 30.0F);
            double distance = Math.sqrt(pirate.distanceToSqr(target));
            boolean sees = pirate.getSensing().hasLineOfSight(target);

            // A player is right in my face and my teleport is off cooldown → blink away.
            if (distance < 5.0 && pirate.fadeCooldown <= 0) {
                pirate.startFade(target, false);
                return;
            }
            // Too close for archery → back off a little.
            if (distance < 7.0) {
                Vec3 away = pirate.position().subtract(target.position()).normalize().scale(4.0);
                if (--repath <= 0) {
                    repath = 10;
                    pirate.getNavigation().moveTo(pirate.getX() + away.x, pirate.getY(),
                            pirate.getZ() + away.z, 1.1);
                }
            } else if (distance > 18.0 || !sees) {
                if (--repath <= 0) {
                    repath = 10;
                    pirate.getNavigation().moveTo(target, 1.0);
                }
            } else {
                pirate.getNavigation().stop();
            }

            // An action needs the attack cooldown spent, line of sight and a distance of at most
            // 28 blocks.
            if (pirate.attackCooldown > 0 || !sees || distance > 28.0) {
                return;
            }
            // Summoning takes priority. Otherwise a ready skull has a 35% chance, and the drawn
            // arrow is the default.
            if (pirate.summonCooldown <= 0 && pirate.shipmates().size() < MAX_SHIPMATES) {
                pirate.begin(SUMMON);
            } else if (pirate.skullCooldown <= 0 && pirate.getRandom().nextFloat() < 0.35F) {
                // The skull cooldown, 120 to 199 ticks, is set here when the skull is chosen; the
                // summon cooldown is set only when the summon fires.
                pirate.skullCooldown = 120 + pirate.getRandom().nextInt(80);
                pirate.begin(SKULL);
            } else {
                pirate.begin(DRAW);
            }
        }
    }
}
