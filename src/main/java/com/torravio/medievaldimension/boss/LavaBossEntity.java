package com.torravio.medievaldimension.boss;

import com.torravio.medievaldimension.registry.MedievalItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The volcanic boss. It spawns asleep facing a nearby campfire and wakes when
 * a player comes close or strikes it. Its sword hits set targets on fire, its
 * ground ripples turn to magma, and it throws fireball volleys from range.
 *
 * On death it burns, hisses, and then explodes in a blast that hurts only
 * players and breaks no blocks, leaving scattered fire on the floor around it.
 */
public class LavaBossEntity extends BasicKnightBossEntity {
    /** A player must come this close to a sleeping boss to wake it. */
    private static final double WAKE_RADIUS = 7.0;
    /** Seconds every sword hit leaves a target burning. */
    private static final int BURN_SECONDS = 3;

    // Combo patterns for close and mid range.
    private static final int[][] CLOSE = {
            {SLASH, SLASH, SMASH}, {SLASH, SPIN, SLASH}, {SPIN, SMASH}, {SLASH, SLASH, SPIN},
            {SMASH, SLASH}, {SLASH, SPIN}, {SPIN, SLASH, SMASH}};
    private static final int[][] MID = {{SMASH, SLASH}, {SLASH, SMASH}, {SPIN, SLASH}, {SLASH, SLASH, SMASH}, {SMASH}};

    // --- death presentation ---
    /** Death tick at which the fuse hiss plays and smoke starts. */
    private static final int FUSE = 25;
    /** Death tick at which the body explodes. */
    private static final int EXPLODE = 60;
    /** The detonation's power. */
    private static final float BLAST_POWER = 6.0f;
    /** Fire is left on the floor within this many blocks of the blast centre. */
    private static final int FIRE_RADIUS = 6;
    /** Random spots to try for fire (most are rejected). */
    private static final int FIRE_TRIES = 60;

    /** Ticks until the next fireball volley. */
    private int fireballCooldown = 60;
    /** Sleep and return-home bookkeeping. */
    private boolean facedFire;
    /**
     * idleTicks counts ticks in state 0 without a valid foe. repath counts down between navigation
     * requests while walking home.
     */
    private int idleTicks;
    private int repath;
    /** Ticks without a living foe before it goes home to sleep. */
    private static final int RETURN_AFTER = 60;
    /** Death tick at which it catches fire. */
    private static final int CATCH_FIRE = 4;

    /** Ticks of charging left after waking. */
    private int chargeTicks;

    public LavaBossEntity(EntityType<? extends Monster> type, Level world) {
        super(type, world, BossEvent.BossBarColor.RED);
    }

    public static AttributeSupplier.Builder createBossAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 175.0D)
                .add(Attributes.ATTACK_DAMAGE, 10.0D)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0D)
                .add(Attributes.ARMOR, 10.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.8D)
                .add(Attributes.MOVEMENT_SPEED, 0.31D)
                .add(Attributes.FOLLOW_RANGE, 32.0D);
    }

    @Override
    public boolean hasShield() {
        return false; // it burns you instead
    }

    // --- combat tuning ---

    @Override
    protected int recoveryTicks() {
        // 22 to 37 ticks, because nextInt(16) gives 0 to 15.
        return 22 + random.nextInt(16);
    }

    @Override
    protected float heldBeatChance() {
        return 0.15f;
    }

    @Override
    protected double chaseSpeed() {
        return chargeTicks > 0 ? 1.9 : 1.2; // closes fast while charging
    }

    @Override
    protected int rangedAttack(double distance) {
        // Fires only off cooldown and between 5 and 20 blocks away; otherwise returns -1.
        if (fireballCooldown > 0 || distance < 5 || distance > 20) {
            return -1;
        }
        // Cooldown resets to 100 to 159 ticks. It counts down in tick() only while the boss is not
        // dormant.
        fireballCooldown = 100 + random.nextInt(60);
        return FIREBALL; // fireball volley with wind-up
    }

    @Override
    protected void customAttackTick(int state, int tick) {
        LivingEntity target = getTarget();
        // Late in the wake-up, charge straight at the target.
        if (state == RISE && tick == 66 && target != null) {
            // The charge lasts 80 ticks. While it runs, chaseSpeed() gives 1.9 instead of 1.2. It
            // counts down only in state 0 and is cleared in every state but 0, 6 and 8.
            chargeTicks = 80;
            getNavigation().moveTo(target, 1.9);
        }
        if (state != FIREBALL || !(level() instanceof ServerLevel world)) {
            return;
        }
        Vec3 hand = hand();
        // Flames gather at the hand during the wind-up before the volley leaves.
        if (tick >= 4 && tick < 16 && tick % 2 == 0) {
            world.sendParticles(ParticleTypes.FLAME,
                    hand.x, hand.y, hand.z, 3, 0.1, 0.1, 0.1, 0.01);
        }
        // If the target is lost by tick 16, no volley is thrown, but the cooldown set in
        // rangedAttack stays.
        if (tick == 16 && target != null) { // release
            throwFireballs(world, hand, target);
        }
    }

    /** A point just ahead of it, to its left and below the eyes, where fireballs leave. */
    private Vec3 hand() {
        Vec3 facing = Vec3.directionFromRotation(0, getVisualRotationYInDegrees());
        // This is the facing vector turned 90 degrees about the vertical. Facing +Z (0,0,1) gives
        // (1,0,0).
        Vec3 left = new Vec3(facing.z, 0, -facing.x);
        return getEyePosition().add(facing.scale(0.7)).add(left.scale(0.5))
                .add(0, -0.2, 0);
    }

    /** A three-shot fan at the foe: straight at the target and 9 degrees off to each side. */
    private void throwFireballs(ServerLevel world, Vec3 hand, LivingEntity target) {
        Vec3 aim = new Vec3(target.getX(), target.getY(0.5), target.getZ()).subtract(hand).normalize();
        for (int i = -1; i <= 1; i++) {
            // Turns the aim about the vertical axis by -9, 0 and +9 degrees. The vertical part is
            // unchanged, so every shot keeps the same pitch.
            double a = Math.toRadians(i * 9);
            Vec3 dir = new Vec3(
                    aim.x * Math.cos(a) - aim.z * Math.sin(a),
                    aim.y,
                    aim.x * Math.sin(a) + aim.z * Math.cos(a));
            SmallFireball fireball = new SmallFireball(world, this, dir.normalize());
            // Placed at the hand so every shot leaves from the same point, not from where the
            // constructor put it.
            fireball.setPos(hand.x, hand.y, hand.z);
            world.addFreshEntity(fireball);
        }
        playSound(SoundEvents.BLAZE_SHOOT, 1.2f, 0.8f);
    }

    // --- moveset hooks ---

    @Override
    protected int[][] closePatterns() {
        return CLOSE;
    }

    @Override
    protected int[][] midPatterns() {
        return MID;
    }

    @Override
    protected void equipGear() {
        setItemSlot(EquipmentSlot.MAINHAND,
                new ItemStack(MedievalItems.CALIDUMS_SWORD));
        setDropChance(EquipmentSlot.MAINHAND, 0.0f); // never drop the sword itself
    }

    @Override
    protected BlockState rippleBlock(BlockState ground) {
        return Blocks.MAGMA_BLOCK.defaultBlockState();
    }

    @Override
    protected void onRippleBlock(ServerLevel world, BlockPos ground) {
        world.sendParticles(ParticleTypes.FLAME,
                ground.getX() + 0.5, ground.getY() + 1.1, ground.getZ() + 0.5,
                3, 0.3, 0.1, 0.3, 0.02);
        if (random.nextInt(3) == 0) {
            world.sendParticles(ParticleTypes.LAVA,
                    ground.getX() + 0.5, ground.getY() + 1.1, ground.getZ() + 0.5,
                    1, 0.2, 0, 0.2, 0.0);
        }
    }

    @Override
    protected void onSwordHit(LivingEntity target) {
        target.igniteForSeconds(BURN_SECONDS);
    }

    // --- lifecycle ---

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty,
            MobSpawnType spawnReason, @Nullable SpawnGroupData entityData) {
        SpawnGroupData data = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // This overrides whatever state the base spawn set, so a fresh boss always starts in the
        // sleeping branch of tick().
        setAttackState(SIT); // spawns asleep
        return data;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }
        int state = getAttackState();
        // The cooldown holds while isDormant() is true, so a volley cannot come due while the boss
        // rests.
        if (fireballCooldown > 0 && !isDormant()) {
            fireballCooldown--;
        }
        // States 7 (asleep) and 9 (resting at home) are handled below.
        if (state != SIT && state != SETTLE) {
            if (state == NONE) {
                if (chargeTicks > 0) {
                    chargeTicks--;
                }
                // Without a living foe for a while, it goes home to sleep.
                LivingEntity target = getTarget();
                // Creative and spectator players do not count as foes. If they are its only
                // target, the boss goes home.
                boolean foe = target != null && target.isAlive()
                        && !(target instanceof Player p && (p.isCreative() || p.isSpectator()));
                idleTicks = foe ? 0 : idleTicks + 1;
                // Goes home after 61 ticks without a foe. idleTicks keeps climbing while it walks,
                // so returnToSeat runs every tick until the seat resets it.
                if (idleTicks > RETURN_AFTER) {
                    returnToSeat();
                }
            } else if (state != RISE && state != DEATH) {
                chargeTicks = 0;
            }
            return;
        }
        // Resting: face the fire, then wake for a player who comes close
        // enough. (Getting attacked wakes it too.)
        getNavigation().stop();
        // facedFire is set on the first search even when no campfire is found, so the 9x3x9 scan
        // runs once per rest.
        if (!facedFire) {
            faceCampfire();
        }
        setYBodyRot(getYRot());
        // Players are scanned every 5 ticks. The box reaches 7 blocks sideways, and the filter
        // keeps players from 2.5 below to 3 above its feet.
        if (tickCount % 5 == 0) {
            List<Player> arrived = level().getEntitiesOfClass(Player.class,
                    getBoundingBox().inflate(WAKE_RADIUS, 3, WAKE_RADIUS),
                    p -> p.isAlive() && !p.isSpectator() && !p.isCreative()
                            && p.getY() > getY() - 2.5 && p.getY() < getY() + 3);
            if (!arrived.isEmpty()) {
                // Wakes for the first match in the list, which need not be the nearest.
                wake(arrived.get(0));
            }
        }
    }

    /**
     * Walks back to its home position and, once there, faces the campfire and
     * rests. Its health is kept.
     */
    private void returnToSeat() {
        BlockPos home = getHome();
        if (home == null) {
            return;
        }
        Vec3 seat = Vec3.atBottomCenterOf(home);
        // The seat counts as reached within 0.8 blocks; distances are compared squared.
        if (distanceToSqr(seat) > 0.8 * 0.8) {
            // repath starts at 0, so the first call paths at once, then once every 20 ticks.
            if (--repath <= 0) {
                repath = 20;
                getNavigation().moveTo(seat.x, seat.y, seat.z, 0.9);
            }
            return;
        }
        getNavigation().stop();
        idleTicks = 0;
        facedFire = false;
        faceCampfire();
        // State 9 sends tick() into the resting branch, where the boss waits for a player to come
        // close or to strike it.
        setAttackState(SETTLE); // resting at home
    }

    private void faceCampfire() {
        facedFire = true;
        BlockPos here = blockPosition();
        BlockPos best = null;
        for (BlockPos p : BlockPos.betweenClosed(here.offset(-4, -1, -4), here.offset(4, 1, 4))) {
            if (level().getBlockState(p).is(BlockTags.CAMPFIRES)
                    && (best == null || p.distSqr(here) < best.distSqr(here))) {
                // betweenClosed reuses one mutable position, so the best match must be copied.
                best = p.immutable();
            }
        }
        if (best == null) {
            return;
        }
        double dx = best.getX() + 0.5 - getX();
        double dz = best.getZ() + 0.5 - getZ();
        // 57.2957763671875: radians to degrees
        float yaw = (float) (Mth.atan2(dz, dx) * 57.2957763671875) - 90.0f;
        setYRot(yaw);
        setYBodyRot(yaw);
        setYHeadRot(yaw);
    }

    private void wake(@Nullable LivingEntity by) {
        if (by != null) {
            setTarget(by);
        }
        setAttackState(RISE); // waking up
        playSound(SoundEvents.IRON_GOLEM_REPAIR, 1.0f, 0.6f);
    }

    // --- death ---

    @Override
    public boolean displayFireAnimation() {
        // Burning shows from death tick 4, matching CATCH_FIRE.
        return getAttackState() == DEATH && deathTime >= CATCH_FIRE || super.displayFireAnimation();
    }

    @Override
    protected void tickDeath() {
        // super is not called, so the body is not removed after the usual death animation; only
        // the explosion at EXPLODE removes it.
        deathTime++;
        Level world = level();
        if (world.isClientSide) {
            if (deathTime < CATCH_FIRE) {
                return;
            }
            // Flames grow over time; after the fuse, smoke and lava drips join them.
            int flames = 1 + deathTime / 12;
            for (int i = 0; i < flames; i++) {
                world.addParticle(ParticleTypes.FLAME,
                        getRandomX(0.7), getRandomY(), getRandomZ(0.7),
                        0, 0.03, 0);
            }
            if (deathTime > FUSE) {
                world.addParticle(ParticleTypes.LARGE_SMOKE,
                        getRandomX(0.5), getRandomY(), getRandomZ(0.5), 0, 0.05, 0);
                if (random.nextInt(3) == 0) {
                    world.addParticle(ParticleTypes.LAVA,
                            getRandomX(0.6), getRandomY(), getRandomZ(0.6), 0, 0, 0);
                }
            }
            return;
        }
        // Catch fire, hiss, then explode, leave fire behind and vanish.
        if (deathTime == CATCH_FIRE) {
            playSound(SoundEvents.FIRECHARGE_USE, 1.2f, 0.7f);
        }
        if (deathTime == FUSE) {
            playSound(SoundEvents.TNT_PRIMED, 1.5f, 0.6f);
        }
        // The isRemoved check keeps the blast to once even if tickDeath runs again.
        if (deathTime >= EXPLODE && !isRemoved()) {
            // The explosion hurts only players and breaks no blocks; fire is
            // placed separately by leaveFire.
            world.explode(this, null, PLAYERS_ONLY, getX(), getY(0.5), getZ(),
                    BLAST_POWER, false, Level.ExplosionInteraction.NONE);
            leaveFire(world);
            // Sent before remove() while the entity still exists.
            world.broadcastEntityEvent(this, (byte) 60);
            remove(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * Sets flames on scattered points of the floor around the detonation
     * point. Only air blocks with solid ground under them take fire.
     */
    private void leaveFire(Level world) {
        BlockPos center = blockPosition();
        for (int i = 0; i < FIRE_TRIES; i++) {
            // dx and dz each range from -6 to 6.
            int dx = random.nextInt(FIRE_RADIUS * 2 + 1) - FIRE_RADIUS;
            int dz = random.nextInt(FIRE_RADIUS * 2 + 1) - FIRE_RADIUS;
            // 113 of the 169 offsets lie inside the circle, and a 1-in-3 roll follows. That gives
            // about 60 × 113/169 / 3 ≈ 13 columns tried. A column may come up twice.
            if (dx * dx + dz * dz > FIRE_RADIUS * FIRE_RADIUS || random.nextInt(3) != 0) {
                continue; // keep it round and sparse
            }
            // Walk down from above the blast height until there's a floor to stand on.
            for (int dy = 2; dy >= -3; dy--) {
                BlockPos pos = center.offset(dx, dy, dz);
                if (world.getBlockState(pos).isAir()
                        && world.getBlockState(pos.below()).isFaceSturdy(world, pos.below(), Direction.UP)) {
                    // getState picks the fire block that fits this spot.
                    world.setBlockAndUpdate(pos, BaseFireBlock.getState(world, pos));
                    break;
                }
            }
        }
    }

    /** Explosion rules for the death blast: only players are damaged and no block breaks. */
    private static final ExplosionDamageCalculator PLAYERS_ONLY =
            new ExplosionDamageCalculator() {
                @Override
                public boolean shouldDamageEntity(
                        Explosion explosion, Entity entity) {
                    return entity instanceof Player;
                }

                @Override
                public boolean shouldBlockExplode(Explosion explosion,
                        BlockGetter world,
                        BlockPos pos, BlockState state, float power) {
                    return false;
                }
            };

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Struck while asleep or resting: wake up instead of taking damage.
        if (!level().isClientSide
                && (getAttackState() == SIT
                    || getAttackState() == SETTLE)) {
            // A strike with no living attacker still wakes the boss but sets no target. No damage
            // is taken.
            wake(source.getEntity() instanceof LivingEntity attacker ? attacker : null);
            return false;
        }
        // Immune while waking up.
        if (getAttackState() == RISE) {
            return false;
        }
        return super.hurt(source, amount);
    }
}
