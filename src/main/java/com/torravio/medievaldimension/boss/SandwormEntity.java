package com.torravio.medievaldimension.boss;

import com.torravio.medievaldimension.entity.SlamRippleEntity;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The Sandworm — a buried boss that spawns on sand. It never walks: it sleeps
 * below the ground, waking when a player nears, and surfaces to fight until its
 * foe is lost, after which it burrows back down. Between bursts of attacks it
 * burrows and resurfaces elsewhere, and it adapts its moves to how the player fights.
 */
public class SandwormEntity extends MedievalBossEntity {

    public static final int BURIED = 0;
    public static final int EMERGE = 1;
    public static final int ROAR = 2;
    public static final int IDLE = 3;
    public static final int LUNGE = 4;
    public static final int SPIT = 5;
    public static final int SLAM = 6;
    public static final int BURROW = 7;
    public static final int TRAVEL = 8;
    public static final int DEATH = 9;
    public static final int SWEEP = 10;

    /**
     * Indexed by the state constants, so entries must stay in that order. Zero marks states this
     * table doesn't time. In ticks: EMERGE 40, ROAR 40, LUNGE 58, SPIT 42, SLAM 48, BURROW 20,
     * SWEEP 68.
     */
    private static final int[] LENGTH = {0, 40, 40, 0, 58, 42, 48, 20, 0, 0, 68};
    /**
     * Windup shared by the attacks and the tremor before surfacing. With 30, a lunge locks aim at
     * tick 34 and hits on ticks 39 to 43. A slam locks at 26 and lands at 34, and a sweep locks at
     * 18 and strikes at 24.
     */
    private static final int TELL = 30;

    public static final float SIZE = 3.5F;

    private static final double WAKE_RANGE = 20.0;
    private static final double FAR = 26.0;
    private static final double NEAR = 11.0;
    private static final double MID = 22.0;
    private static final int ATTACKS_PER_SPOT = 3;

    private static final EntityDataAccessor<Integer> STATE =
            SynchedEntityData.defineId(SandwormEntity.class, EntityDataSerializers.INT);

    public final AnimationState emergeAnimation = new AnimationState();
    public final AnimationState roarAnimation = new AnimationState();
    public final AnimationState lungeAnimation = new AnimationState();
    public final AnimationState spitAnimation = new AnimationState();
    public final AnimationState slamAnimation = new AnimationState();
    public final AnimationState burrowAnimation = new AnimationState();
    public final AnimationState deathAnimation = new AnimationState();
    public final AnimationState sweepAnimation = new AnimationState();

    /** Tick timestamps of recent player hits: melee within 8 blocks / projectiles from 12 blocks or more. */
    private final ArrayDeque<Integer> closeHits = new ArrayDeque<>();
    private final ArrayDeque<Integer> rangedHits = new ArrayDeque<>();

    /** Reading the player, e.g. NEUTRAL / PASSIVE / AGGRESSIVE playstyle. */
    private double farness, closeness, shielding;
    private int style = 0;
    private static final int NEUTRAL = 0, PASSIVE = 1, AGGRESSIVE = 2;

    private int stateTicks;
    private int cooldown;
    private int attacksHere;
    private int travelTicks;
    private int lostTicks;
    private boolean awakened;
    /** A roar is owed the next time we surface — set for the first surface and after every sleep. */
    private boolean roarPending = true;
    /** True when the worm buried to rest, not to hide from a withdrawing target. */
    private boolean sleeping;
    /** Where the worm surfaces when the current TRAVEL ends. */
    @Nullable
    private BlockPos destination;
    /** Who a strike has already hurt this swing — keeps multi-blow moves from hitting one target many times. */
    private final Set<LivingEntity> struck = new HashSet<>();
    /** Facing frozen before a forward strike lands, used by that strike for its whole swing. */
    private Vec3 strikeDir = Vec3.ZERO;

    public SandwormEntity(EntityType<? extends Monster> type, Level world) {
        super(type, world, BossEvent.BossBarColor.YELLOW);
        this.setNoGravity(true); // it doesn't walk
    }

    public static AttributeSupplier.Builder createBossAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 200.0)
                .add(Attributes.ARMOR, 8.0)
                .add(Attributes.ATTACK_DAMAGE, 12.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0)
                .add(Attributes.FOLLOW_RANGE, 40.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(STATE, BURIED);
    }

    public int getState() {
        return this.entityData.get(STATE);
    }

    /** Whether the worm is underground and untargetable. */
    public boolean isHidden() {
        int s = getState();
        return s == BURIED || s == TRAVEL;
    }

    @Override
    protected boolean showsBossBar() {
        // The bar stays up between bursts, including during travel, and goes away once the worm
        // buries itself to sleep.
        return awakened && !sleeping;
    }

    /**
     * stateTicks is reset here and incremented at the top of the next tick, so a state's first
     * ticked frame sees 1.
     */
    private void setState(int state) {
        this.entityData.set(STATE, state);
        this.stateTicks = 0;
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> data) {
        super.onSyncedDataUpdated(data);
        // Stopping every animation first leaves at most one running. BURIED, IDLE and TRAVEL leave
        // all of them stopped.
        if (STATE.equals(data) && this.level().isClientSide) {
            emergeAnimation.stop(); roarAnimation.stop(); lungeAnimation.stop();
            spitAnimation.stop(); slamAnimation.stop(); burrowAnimation.stop();
            deathAnimation.stop(); sweepAnimation.stop();
            switch (getState()) {
                case EMERGE -> emergeAnimation.start(this.tickCount);
                case ROAR -> roarAnimation.start(this.tickCount);
                case LUNGE -> lungeAnimation.start(this.tickCount);
                case SPIT -> spitAnimation.start(this.tickCount);
                case SLAM -> slamAnimation.start(this.tickCount);
                case BURROW -> burrowAnimation.start(this.tickCount);
                case DEATH -> deathAnimation.start(this.tickCount);
                case SWEEP -> sweepAnimation.start(this.tickCount);
                default -> {}
            }
        }
    }

    public static boolean canSpawn(EntityType<SandwormEntity> type, ServerLevelAccessor world,
            MobSpawnType reason, BlockPos pos, RandomSource random) {
        if (world.getDifficulty() == Difficulty.PEACEFUL) return false;
        BlockState below = world.getBlockState(pos.below());
        boolean sandy = below.is(BlockTags.SAND) || below.is(Blocks.SANDSTONE)
                || below.is(Blocks.RED_SANDSTONE) || below.is(Blocks.SMOOTH_SANDSTONE)
                || below.is(Blocks.SMOOTH_RED_SANDSTONE);
        // One in four eligible checks pass, and only with no other worm within 128 blocks
        // horizontally and 64 vertically.
        return sandy && world.canSeeSky(pos) && random.nextInt(4) == 0
                && world.getEntitiesOfClass(SandwormEntity.class, new AABB(pos).inflate(128, 64, 128),
                        e -> true).isEmpty();
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader world) {
        return 0.0F;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    /** Untargetable while burrowed. */
    @Override
    public boolean isPickable() {
        return !isHidden() && super.isPickable();
    }

    /** The worm doesn't budge — every hit goes into holding its ground. */
    @Override
    public void knockback(double strength, double x, double z) {
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // While hidden, every damage source is refused.
        if (isHidden()) return false;
        boolean hurt = super.hurt(source, amount);
        // Only player-dealt hits on the server are sorted.
        if (hurt && !this.level().isClientSide && source.getEntity() instanceof Player attacker) {
            double dist = Math.sqrt(this.distanceToSqr(attacker.getX(), this.getY(), attacker.getZ()));
            // Projectiles count only from 12 blocks or more, and other hits only within 8. A hit
            // in between is recorded nowhere. Distance is horizontal because the worm's own Y is
            // used.
            if (source.is(DamageTypeTags.IS_PROJECTILE)) {
                if (dist >= 12.0) rangedHits.add(this.tickCount);
            } else if (dist <= 8.0) {
                closeHits.add(this.tickCount);
            }
        }
        return hurt;
    }

    /** Pops expired timestamps, and returns how many hits fall within the last {@code window} ticks. */
    private int recent(ArrayDeque<Integer> hits, int window) {
        // The deques are appended in tick order, so the oldest hit is always at the head. A hit at
        // tick t counts while tickCount - t <= window. Older hits are removed for good, so a
        // short-window call also shrinks what a later, longer-window call on the same deque can
        // count.
        while (!hits.isEmpty() && this.tickCount - hits.peekFirst() > window) {
            hits.pollFirst();
        }
        return hits.size();
    }

    @Override
    public void tick() {
        super.tick();
        // With no gravity and motion zeroed every tick, the worm only moves through moveTo when it
        // surfaces.
        this.setDeltaMovement(Vec3.ZERO);
        // Only the server runs the state machine, and clients follow the synced STATE. A dead worm
        // runs none of it.
        if (this.level().isClientSide || getState() == DEATH) return;
        ServerLevel world = (ServerLevel) this.level();
        stateTicks++;

        LivingEntity target = this.getTarget();
        boolean foe = target != null && target.isAlive()
                && !(target instanceof Player p && (p.isCreative() || p.isSpectator()));

        this.setInvisible(isHidden());
        // Playstyle is only sampled while the worm is up and fighting, so the averages freeze
        // underground.
        if (foe && awakened && !isHidden()) readPlaystyle(target);

        switch (getState()) {
            case BURIED -> {
                if (this.tickCount % 5 != 0) break;
                Player near = world.getNearestPlayer(this.getX(), this.getY(), this.getZ(),
                        WAKE_RANGE, p -> p.isAlive() && !p.isSpectator() && !((Player) p).isCreative());
                if (near != null) {
                    this.setTarget(near);
                    awakened = true;
                    sleeping = false;
                    destination = this.blockPosition(); // surfaces right here: no travel on wake
                    travelTicks = TELL; // shift for the warning tremor
                    setState(TRAVEL);
                }
            }
            case EMERGE -> {
                // The burst fires once, on the first tick of each surfacing.
                if (stateTicks == 1) burst(world);
                if (stateTicks >= LENGTH[EMERGE]) {
                    // Take a turn before the first attack so the player can prepare to respond
                    setState(roarPending ? ROAR : IDLE);
                    // If ROAR follows, it sets cooldown to 15 again when it ends, so the wait
                    // counts from after the roar.
                    cooldown = 15;
                }
            }
            case ROAR -> {
                if (foe) face(target);
                if (stateTicks == 6) this.playSound(SoundEvents.RAVAGER_ROAR, 3.0F, 0.55F);
                if (stateTicks >= LENGTH[ROAR]) {
                    roarPending = false;
                    setState(IDLE);
                    cooldown = 15;
                }
            }
            case IDLE -> {
                // lostTicks counts only foe-less ticks and resets once a foe returns; 100 ticks is
                // five seconds.
                if (!foe) {
                    // Only retreat underground if the player is definitely gone, there should be no "Blipping"
                    if (++lostTicks > 100) burrow(true);
                    break;
                }
                lostTicks = 0;
                face(target);
                double dist = Math.sqrt(this.distanceToSqr(target.getX(), this.getY(), target.getZ()));
                // The cooldown only runs down while a foe is present. Turning comes first, so the
                // worm keeps tracking during the wait.
                if (--cooldown > 0) break;
                int perSpot = style == PASSIVE ? 2 : ATTACKS_PER_SPOT;
                // Passive players get two attacks per spot and others three. A target beyond 26
                // blocks also forces a move.
                if (attacksHere >= perSpot || dist > FAR) {
                    burrow(false);
                    break;
                }
                // Weigh melee pressure and ranged spam over a sliding window
                int attack;
                // Three melee hits from within 8 blocks in the last 60 ticks, with the target
                // within 11, get a sweep. Clearing the deque keeps the same hits from triggering
                // it again.
                if (dist <= NEAR && recent(closeHits, 60) >= 3) {
                    attack = SWEEP; closeHits.clear();
                } else if (recent(rangedHits, 100) >= 2) {
                    attack = SPIT; rangedHits.clear();
                } else {
                    // A random move, weighed by playstyle so each style gets answered its way
                    float r = random.nextFloat();
                    if (style == PASSIVE) { // turtlers: lunges and spit
                        // Within 11: 50% lunge, 50% spit. Farther: 70% spit, 30% lunge.
                        attack = dist <= NEAR ? (r < 0.5F ? LUNGE : SPIT) : (r < 0.7F ? SPIT : LUNGE);
                    } else if (style == AGGRESSIVE) { // rushdown: sweep and slam
                        // Within 11: 45% sweep, 40% slam, 15% lunge. Farther: slam and spit
                        // evenly.
                        attack = dist <= NEAR ? (r < 0.45F ? SWEEP : r < 0.85F ? SLAM : LUNGE)
                                : (r < 0.5F ? SLAM : SPIT);
                    } else {
                        // Within 11: 35% slam, 35% lunge, 30% sweep. Up to 22: 55% spit, 45%
                        // lunge. Beyond 22: always spit.
                        attack = dist <= NEAR ? (r < 0.35F ? SLAM : r < 0.7F ? LUNGE : SWEEP)
                                : dist <= MID ? (r < 0.55F ? SPIT : LUNGE) : SPIT;
                    }
                }
                // Each attack starts with an empty hit set, so a target hit by the previous attack
                // can be hit again.
                struck.clear();
                setState(attack);
            }
            case LUNGE -> {
                if (foe && stateTicks <= TELL + 4) face(target);
                if (stateTicks == 4 || stateTicks == TELL - 8) this.playSound(SoundEvents.RAVAGER_STUNNED, 2.0F, 0.6F);
                if (stateTicks == TELL + 4) strikeDir = facing(); // If the player dodge after here, should get hit
                // There are five hit ticks over overlapping boxes, and struck keeps each target to
                // one hit per lunge.
                if (stateTicks >= TELL + 9 && stateTicks <= TELL + 13) lungeHit(world);
                if (stateTicks == TELL + 12) this.playSound(SoundEvents.EVOKER_FANGS_ATTACK, 2.0F, 0.5F);
                endAttackAfter(LUNGE);
            }
            case SPIT -> {
                if (foe) face(target); // tracks the player until launch
                if (stateTicks == 8) this.playSound(SoundEvents.BREWING_STAND_BREW, 2.5F, 0.5F);
                // The glob only launches on tick 30 if a foe is present then. Otherwise the spit
                // plays out empty.
                if (stateTicks == TELL && foe) spit(world, target);
                endAttackAfter(SPIT);
            }
            case SLAM -> {
                if (foe && stateTicks <= TELL - 4) face(target);
                if (stateTicks == 4) this.playSound(SoundEvents.RAVAGER_ROAR, 1.5F, 0.9F);
                if (stateTicks == TELL - 4) strikeDir = facing(); // player can sidestep until here
                if (stateTicks == TELL + 4) slam(world);
                endAttackAfter(SLAM);
            }
            case BURROW -> {
                if (stateTicks == 2) this.playSound(SoundEvents.SAND_BREAK, 3.0F, 0.5F);
                if (stateTicks % 3 == 0) sandSpray(world, 3.0, 20);
                if (stateTicks >= LENGTH[BURROW]) {
                    // A worm burrowing to sleep goes straight to BURIED with no tremor and waits
                    // for the player check again.
                    if (sleeping) {
                        // Asleep: no travel, no tremor
                        setState(BURIED);
                    } else {
                        // Travel lasts 45 to 65 ticks, and only the last 30 show the tremor.
                        travelTicks = 45 + random.nextInt(21);
                        // Pick the repositioning spot now; it may be refined during travel.
                        destination = foe
                                ? spotNear(world, target, 4, 7)
                                : this.blockPosition();
                        setState(TRAVEL);
                    }
                }
            }
            case TRAVEL -> {
                // refine the spot mid-travel so a circling target is followed.
                if (--travelTicks == TELL && foe && awakened && !roarPending) {
                    destination = style == PASSIVE
                            ? spotNear(world, target, 4, 6)
                            : style == AGGRESSIVE ? spotNear(world, target, 10, 14)
                            : spotNear(world, target, 7, 10);
                }
                // The tremor is painted with the block under the destination.
                if (travelTicks <= TELL && destination != null && this.tickCount % 2 == 0) {
                    world.sendParticles(
                            new BlockParticleOption(ParticleTypes.BLOCK, groundAt(world, destination)),
                            destination.getX() + 0.5, destination.getY() + 0.1, destination.getZ() + 0.5,
                            14, 2.4, 0.1, 2.4, 0.1);
                }
                if (travelTicks == TELL - 1) this.playSound(SoundEvents.SAND_STEP, 2.5F, 0.5F);
                if (travelTicks <= 0) {
                    if (destination != null) this.moveTo(destination, this.getYRot(), 0.0F);
                    if (foe) face(target);
                    setState(EMERGE);
                }
            }
            case SWEEP -> {
                if (foe && stateTicks <= TELL - 12) face(target);
                if (stateTicks == 4) this.playSound(SoundEvents.RAVAGER_ROAR, 1.5F, 0.7F);
                if (stateTicks == TELL - 12) strikeDir = facing(); // Aimed forward, but spins to hit what closes
                // A forward strike first, then a ring of sand before the spin
                if (stateTicks == TELL - 6) sweepSlam(world);
                // Ring particles appear on even ticks from 26 to 42, 7.5 blocks out. At 0.6
                // radians per tick, one turn takes about 10 ticks.
                if (stateTicks > TELL - 6 && stateTicks < TELL + 14 && stateTicks % 2 == 0) {
                    double a = stateTicks * 0.6;
                    world.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.SAND.defaultBlockState()),
                            this.getX() + Math.cos(a) * 7.5, this.getY() + 0.2, this.getZ() + Math.sin(a) * 7.5,
                            16, 1.8, 0.1, 1.8, 0.1);
                }
                if (stateTicks == TELL + 10) this.playSound(SoundEvents.RAVAGER_STUNNED, 2.0F, 0.5F);
                // The spin starts with an empty hit set and runs on ticks 44 through 60.
                if (stateTicks == TELL + 14) {
                    struck.clear();
                    this.playSound(SoundEvents.PLAYER_ATTACK_SWEEP, 3.0F, 0.5F);
                }
                if (stateTicks >= TELL + 14 && stateTicks <= TELL + 30) spinHit(world);
                endAttackAfter(SWEEP);
            }
            default -> {}
        }
    }

    private void endAttackAfter(int state) {
        if (stateTicks >= LENGTH[state]) {
            // Counts toward the per-spot limit checked in IDLE; burrow resets it.
            attacksHere++;
            // Study the foe with an adaptive idle
            cooldown = style == PASSIVE ? 10 + random.nextInt(9) : 20 + random.nextInt(16);
            setState(IDLE);
        }
    }

    /**
     * Samples how the player fights and sets the {@link #style} the worm answers with.
     *
     * @param target the engaged player
     */
    private void readPlaystyle(LivingEntity target) {
        double dist = Math.sqrt(this.distanceToSqr(target.getX(), this.getY(), target.getZ()));
        // Each sample moves the average 1/120 of the way toward 0 or 1. Held steadily far from 0,
        // farness passes 0.55 after about 96 ticks; steady closeness passes 0.45 after about 72,
        // and steady blocking passes 0.35 after about 52.
        double k = 1.0 / 120.0;
        farness += ((dist > 16.0 ? 1.0 : 0.0) - farness) * k;
        closeness += ((dist < 8.0 ? 1.0 : 0.0) - closeness) * k;
        shielding += ((target.isBlocking() ? 1.0 : 0.0) - shielding) * k;
        // AGGRESSIVE is tested first, so close pressure wins over range or shielding when both
        // apply.
        int now = closeness > 0.45 || recent(closeHits, 200) >= 5 ? AGGRESSIVE
                : farness > 0.55 || shielding > 0.35 ? PASSIVE : NEUTRAL;
        if (now == PASSIVE && style != PASSIVE) this.playSound(SoundEvents.RAVAGER_ATTACK, 1.5F, 0.5F);
        style = now;
    }

    /**
     * Withdraws the worm back underground.
     *
     * @param toSleep true to rest until woken again after the foe is lost; false to resurface elsewhere.
     */
    private void burrow(boolean toSleep) {
        sleeping = toSleep;
        if (toSleep) roarPending = true; // a fresh roar each time it surfaces again
        attacksHere = 0;
        lostTicks = 0;
        setState(BURROW);
    }

    /**
     * Forces a surface right next to the target.
     *
     * @param min minimum distance from the target
     * @param max maximum distance from the target
     */
    private void surfaceNear(ServerLevel world, LivingEntity target, int min, int max) {
        BlockPos spot = spotNear(world, target, min, max);
        this.moveTo(spot, this.getYRot(), 0.0F);
        face(target);
        setState(EMERGE);
    }

    /**
     * Picks where the worm will break cover: the surface at a random bearing and distance from
     * the target. If that height is more than 6 blocks off the target's, the target's height is used instead.
     *
     * @param min minimum distance from the target
     * @param max maximum distance from the target
     */
    private BlockPos spotNear(ServerLevel world, LivingEntity target, int min, int max) {
        double angle = random.nextDouble() * Math.PI * 2;
        double d = min + random.nextDouble() * (max - min);
        int x = Mth.floor(target.getX() + Math.cos(angle) * d);
        int z = Mth.floor(target.getZ() + Math.sin(angle) * d);
        // This is the top non-leaf surface of the column. If that is more than 6 blocks above or
        // below the target, the target's own floor is used instead.
        int y = world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        if (Math.abs(y - target.getY()) > 6) {
            y = Mth.floor(target.getY());
        }
        return new BlockPos(x, y, z);
    }

    /** Close-range burst: flinging everything nearby and kicking up a sand cloud. */
    private void burst(ServerLevel world) {
        this.playSound(SoundEvents.SAND_BREAK, 3.0F, 0.4F);
        this.playSound(SoundEvents.GENERIC_EXPLODE.value(), 1.0F, 0.5F);
        sandSpray(world, 4.5, 100);
        for (LivingEntity e : world.getEntitiesOfClass(LivingEntity.class,
                this.getBoundingBox().inflate(5.0, 1.0, 5.0), e -> e != this && e.isAlive())) {
            if (e.hurt(this.damageSources().mobAttack(this), 5.0F)) {
                // The direction is horizontal and away from the worm. A target straight above or
                // below the worm's centre gets a zero vector, so only the upward push applies.
                Vec3 away = e.position().subtract(this.position()).multiply(1, 0, 1).normalize();
                e.push(away.x * 0.6, 0.7, away.z * 0.6);
                // Marks the new velocity to be sent to clients.
                e.hurtMarked = true;
            }
        }
    }

    /** The lunge lane: a wide column reaching ahead of the lock-on facing. */
    private void lungeHit(ServerLevel world) {
        Vec3 o = this.position();
        for (int step = 2; step <= 14; step++) {
            Vec3 c = o.add(strikeDir.scale(step));
            // Each box is 5 blocks across and 11 tall from the worm's feet, centred 2 to 14 blocks
            // ahead along the frozen facing.
            AABB box = new AABB(c.x - 2.5, o.y, c.z - 2.5, c.x + 2.5, o.y + 11, c.z + 2.5);
            for (LivingEntity e : world.getEntitiesOfClass(LivingEntity.class, box,
                    e -> e != this && e.isAlive() && !struck.contains(e))) {
                struck.add(e);
                // The shield is disabled before the damage is applied.
                if (e instanceof Player player && player.isBlocking()) {
                    // Breaking a shield
                    player.disableShield();
                    this.playSound(SoundEvents.SHIELD_BREAK, 1.5F, 0.8F);
                }
                if (e.hurt(this.damageSources().mobAttack(this), 14.0F)) {
                    // knockback pushes opposite the given vector, so negating strikeDir throws
                    // targets along the lunge.
                    e.knockback(1.6, -strikeDir.x, -strikeDir.z);
                }
            }
        }
    }

    /**
     * How hard the worm's contact blows throw things.
     *
     * @return the knockback scale for the current playstyle
     */
    private double pushback() {
        // Aggressive style scales contact knockback by 1.4, so a spin's 1.8 becomes 2.52 and a
        // slam's 1.4 becomes 1.96.
        return style == AGGRESSIVE ? 1.4 : 1.0;
    }

    /** The sweep's opening strike: the ground hit seven blocks ahead of the worm. */
    private void sweepSlam(ServerLevel world) {
        Vec3 impact = this.position().add(strikeDir.scale(7.0));
        for (LivingEntity e : world.getEntitiesOfClass(LivingEntity.class,
                new AABB(impact, impact).inflate(4.0, 2.5, 4.0), e -> e != this && e.isAlive())) {
            e.hurt(this.damageSources().mobAttack(this), 8.0F);
        }
        world.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.SAND.defaultBlockState()),
                impact.x, this.getY() + 0.3, impact.z, 40, 1.5, 0.3, 1.5, 0.2);
        this.playSound(SoundEvents.GENERIC_EXPLODE.value(), 1.5F, 0.7F);
    }

    /** The sweep's spin: any foe within ten blocks of the worm takes the blow. */
    private void spinHit(ServerLevel world) {
        for (LivingEntity e : world.getEntitiesOfClass(LivingEntity.class,
                this.getBoundingBox().inflate(10.0, 0, 10.0).setMaxY(this.getY() + 5.0),
                e -> e != this && e.isAlive() && !struck.contains(e)
                        && e.distanceToSqr(this.getX(), e.getY(), this.getZ()) <= 100.0)) {
            struck.add(e);
            if (e.hurt(this.damageSources().mobAttack(this), 12.0F)) {
                Vec3 away = e.position().subtract(this.position()).multiply(1, 0, 1).normalize();
                e.knockback(1.8 * pushback(), -away.x, -away.z);
                e.push(0, 0.35, 0);
            }
        }
    }

    /** The ranged answer: sand globs arcing from the mouth. */
    private void spit(ServerLevel world, LivingEntity target) {
        Vec3 mouth = this.position().add(this.facing().scale(4.5)).add(0, 10.0, 0);
        Vec3 aim = target.getEyePosition().subtract(mouth);
        // Passive players get three globs, fanned at -12, 0 and +12 degrees around the vertical
        // axis. Otherwise one straight glob is fired.
        int globs = style == PASSIVE ? 3 : 1;
        for (int i = 0; i < globs; i++) {
            double a = Math.toRadians((i - (globs - 1) / 2.0) * 12.0);
            Vec3 dir = new Vec3(aim.x * Math.cos(a) - aim.z * Math.sin(a), aim.y,
                    aim.x * Math.sin(a) + aim.z * Math.cos(a));
            SandwormSpitEntity glob = new SandwormSpitEntity(world, this);
            glob.setPos(mouth.x, mouth.y, mouth.z);
            // Raising y by 0.12 of the horizontal distance tilts the aim upward so the glob arcs.
            // For example, a 20-block horizontal aim gains 2.4 in y.
            glob.shoot(dir.x, dir.y + dir.horizontalDistance() * 0.12, dir.z, 1.3F, 2.0F);
            world.addFreshEntity(glob);
        }
        this.playSound(SoundEvents.LLAMA_SPIT, 2.5F, 0.5F);
    }

    /** A forward ground slam that sends out a ripple wave. */
    private void slam(ServerLevel world) {
        // The 10 by 6 by 10 box sits 8 blocks ahead along the frozen facing. It hits for 16 and
        // throws targets away from the impact point, not from the worm.
        Vec3 impact = this.position().add(strikeDir.scale(8.0));
        for (LivingEntity e : world.getEntitiesOfClass(LivingEntity.class,
                new AABB(impact, impact).inflate(5.0, 3.0, 5.0), e -> e != this && e.isAlive())) {
            if (e.hurt(this.damageSources().mobAttack(this), 16.0F)) {
                Vec3 away = e.position().subtract(impact).multiply(1, 0, 1).normalize();
                e.knockback(1.4 * pushback(), -away.x, -away.z);
            }
        }
        world.sendParticles(ParticleTypes.EXPLOSION, impact.x, this.getY() + 0.3, impact.z,
                6, 2.0, 0.3, 2.0, 0.0);
        world.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.SAND.defaultBlockState()),
                impact.x, this.getY() + 0.3, impact.z, 100, 2.5, 0.4, 2.5, 0.2);
        this.playSound(SoundEvents.GENERIC_EXPLODE.value(), 2.0F, 0.6F);
        SlamRippleEntity.spawnWave(world, impact, strikeDir,
                14, this.getY(), Blocks.SAND.defaultBlockState(), this, 4.0F, 0.9, 0);
    }

    /** Turns the worm's facing toward a target, at most 12 degrees per call. */
    private void face(LivingEntity target) {
        double dx = target.getX() - this.getX();
        double dz = target.getZ() - this.getZ();
        // 57.29... is degrees per radian. Subtracting 90 turns the atan2 bearing into Minecraft
        // yaw, where 0 faces +Z. At 12 degrees per call, a half turn takes 15 ticks.
        float yaw = (float) (Mth.atan2(dz, dx) * 57.2957763671875) - 90.0F;
        float turned = Mth.approachDegrees(this.getYRot(), yaw, 12.0F);
        this.setYRot(turned);
        this.setYBodyRot(turned);
        this.setYHeadRot(turned);
    }

    private Vec3 facing() {
        // Horizontal unit vector of the current yaw.
        return Vec3.directionFromRotation(0, this.getYRot());
    }

    /** The block to paint particles with — whatever the worm is churning up. */
    private BlockState groundAt(ServerLevel world, BlockPos pos) {
        BlockState state = world.getBlockState(pos.below());
        // Air under the spot falls back to sand, so the particles always have a block to show.
        return state.isAir() ? Blocks.SAND.defaultBlockState() : state;
    }

    private void sandSpray(ServerLevel world, double spread, int count) {
        world.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, groundAt(world, this.blockPosition())),
                this.getX(), this.getY() + 0.5, this.getZ(), count, spread, 0.5, spread, 0.15);
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.RAVAGER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.RAVAGER_DEATH;
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        // DEATH starts the death animation on clients and stops the server's state machine.
        if (!this.level().isClientSide) this.entityData.set(STATE, DEATH);
    }

    @Override
    protected void tickDeath() {
        // The body stays for 60 ticks so the death animation can play before removal.
        if (++this.deathTime >= 60 && !this.level().isClientSide && !this.isRemoved()) {
            this.level().broadcastEntityEvent(this, (byte) 60);
            this.remove(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        nbt.putBoolean("Awakened", awakened);
        nbt.putBoolean("Sleeping", sleeping);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        // A reloaded worm starts buried and owes a roar again.
        awakened = nbt.getBoolean("Awakened");
        sleeping = nbt.getBoolean("Sleeping");
        this.entityData.set(STATE, BURIED);
        roarPending = true;
    }
}
