package com.torravio.medievaldimension.boss;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.registry.MedievalEntities;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Rider of the Night spawn rules.
 *
 * At night, when a player stands in a Snowy Peaks region that has not rolled yet this night,
 * that region rolls {@link #CHANCE}; on a hit, one Rider spawns at ride distance from the player.
 * A region rolls once per night, win or lose.
 */
public final class RiderSpawns {
    private RiderSpawns() {}

    /** Region size in blocks. */
    public static final int REGION = 1024;
    /** Chance per night that a Snowy Peaks region spawns a Rider. */
    public static final float CHANCE = 0.5f;

    private static final int CHECK_EVERY = 100;

    /** Horizontal radius searched for a Rider already near the player. */
    private static final double NEARBY = 192.0;

    private static final ResourceKey<Biome> SNOWY_PEAKS =
            ResourceKey.create(Registries.BIOME, MedievalDimension.id("snowy_peaks"));

    public static void register() {
        NeoForge.EVENT_BUS.addListener((LevelTickEvent.Pre e) -> {
            // Only the medieval dimension's server level rolls, and only at night on non-peaceful
            // difficulty, every 100 game ticks.
            if (!(e.getLevel() instanceof ServerLevel world)
                    || world.dimension() != MedievalWorlds.MEDIEVAL
                    || world.getGameTime() % CHECK_EVERY != 0
                    || world.getDifficulty() == Difficulty.PEACEFUL
                    || world.isDay()) return;
            for (ServerPlayer player : world.players()) {
                if (!player.isSpectator()) check(world, player);
            }
        });

        // Attacks on a ridden mount are redirected to the rider; the mount itself takes no damage.
        NeoForge.EVENT_BUS.addListener((LivingIncomingDamageEvent e) -> {
            LivingEntity target = e.getEntity();
            DamageSource source = e.getSource();
            if (!RiderBossEntity.isMount(target)) return;
            if (target.getFirstPassenger() instanceof RiderBossEntity rider) {
                if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return; // void and /kill still work
                // Damage without an attacker, or from the rider itself, is simply cancelled.
                Entity attacker = source.getEntity();
                // The rider is hurt only when the attack has an attacker other than the rider
                // itself, but the mount's damage is cancelled either way.
                if (attacker != null && attacker != rider && rider.isAlive()) {
                    rider.hurt(source, e.getAmount());
                }
                e.setCanceled(true);
            }
        });
        // Players cannot interact with a Rider's mount.
        NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.EntityInteract e) -> {
            if (RiderBossEntity.isMount(e.getTarget())) {
                e.setCanceled(true);
                e.setCancellationResult(InteractionResult.FAIL);
            }
        });
    }

    private static void check(ServerLevel world, ServerPlayer player) {
        BlockPos at = player.blockPosition();
        if (!world.getBiome(at).is(SNOWY_PEAKS)) return;

        // floorDiv rounds toward negative infinity, so x = -1 lands in region -1 and x = 1023 in
        // region 0. Truncating division would merge regions -1 and 0.
        long region = ChunkPos.asLong(Math.floorDiv(at.getX(), REGION), Math.floorDiv(at.getZ(), REGION));
        // Each 24000-tick day is one night index. A day time of 30000 gives night 1.
        long night = world.getDayTime() / 24000L;
        Nights nights = Nights.of(world);
        // containsKey is required because get returns 0 for a missing key, which would wrongly
        // match night 0.
        if (nights.rolled.containsKey(region) && nights.rolled.get(region) == night) return;

        // The seed is built from the world seed, region and night. Every player and every check in
        // that region on that night therefore gets the same result.
        Random roll = new Random(world.getSeed()
                ^ (region * -7046029254386353131L) ^ (night * -4417276706812531889L));
        if (roll.nextFloat() >= CHANCE) {
            nights.roll(region, night); // this region's night was spent, no matter which player looked
            return;
        }
        // One Rider at a time: if one is already near the player, this night's roll is spent.
        if (!world.getEntitiesOfClass(RiderBossEntity.class,
                new AABB(at).inflate(NEARBY, 128, NEARBY), r -> true).isEmpty()) {
            nights.roll(region, night);
            return;
        }

        // The night is marked only when a rider spawns. If all 16 attempts fail, the next check
        // retries placement, and the seeded roll hits again.
        for (int attempt = 0; attempt < 16; attempt++) {
            double angle = world.random.nextDouble() * Math.PI * 2;
            // The distance is 40 to 72 blocks from the player.
            double dist = 40 + world.random.nextDouble() * 32; // ride distance: seen, then arrives
            int x = Mth.floor(at.getX() + Math.cos(angle) * dist);
            int z = Mth.floor(at.getZ() + Math.sin(angle) * dist);
            // x >> 4 is the chunk coordinate. Spawn points in chunks whose entities are not loaded
            // are skipped.
            if (!world.areEntitiesLoaded(ChunkPos.asLong(x >> 4, z >> 4))) continue;

            // The heightmap value is the first y above the topmost motion-blocking non-leaf block,
            // so pos is the block the rider stands in.
            BlockPos pos = new BlockPos(x, world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
            if (!spot(world, pos)) continue;

            RiderBossEntity rider = MedievalEntities.RIDER_OF_THE_NIGHT.create(world);
            // Returning here leaves the night unmarked, so a later check rolls again.
            if (rider == null) return;
            // Adding 0.5 centers the rider on the block.
            rider.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, world.random.nextFloat() * 360.0F, 0);
            rider.setNocturnal(true);
            rider.finalizeSpawn(world, world.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
            world.addFreshEntity(rider);

            world.sendParticles(ParticleTypes.LARGE_SMOKE, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                    40, 1.0, 1.0, 1.0, 0.02);
            world.playSound(null, pos, SoundEvents.SKELETON_HORSE_AMBIENT, SoundSource.HOSTILE, 3.0F, 0.5F);

            nights.roll(region, night);
            MedievalDimension.LOGGER.debug("Rider of the Night rides out in region {} at {}", region, pos);
            return;
        }
    }

    /** Open, clear ground with sky: riders ride across the peaks, not out of the rock. */
    private static boolean spot(ServerLevel world, BlockPos pos) {
        BlockState below = world.getBlockState(pos.below());
        // The block below must conduct redstone, the standing block must hold no fluid and it must
        // see the sky.
        if (!below.isRedstoneConductor(world, pos.below())
                || !world.getFluidState(pos).isEmpty() || !world.canSeeSky(pos))
            return false;
        if (!world.getBiome(pos).is(SNOWY_PEAKS)) return false;
        // A 3x3 footprint four blocks tall must have no collision shape at all.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) for (int dy = 0; dy < 4; dy++) {
            BlockPos p = pos.offset(dx, dy, dz);
            if (!world.getBlockState(p).getCollisionShape(world, p).isEmpty()) return false;
        }
        return true;
    }

    /** Per-region roll nights, so one night never rolls twice whoever the dice favor. */
    public static final class Nights extends SavedData {
        private static final String KEY = "medievaldimension_rider_nights";
        private static final Factory<Nights> TYPE = new Factory<>(Nights::new, Nights::fromNbt, null);

        /**
         * Maps each region key to the night index of its last roll.
         */
        final Long2LongOpenHashMap rolled = new Long2LongOpenHashMap();

        static Nights of(ServerLevel world) {
            return world.getDataStorage().computeIfAbsent(TYPE, KEY);
        }

        void roll(long region, long night) {
            rolled.put(region, night);
            setDirty();
        }

        static Nights fromNbt(CompoundTag tag, HolderLookup.Provider lookup) {
            Nights nights = new Nights();
            long[] regions = tag.getLongArray("regions");
            long[] on = tag.getLongArray("nights");
            // A missing tag reads as an empty array. If the lengths differ, the extra entries are
            // dropped.
            for (int i = 0; i < Math.min(regions.length, on.length); i++) nights.rolled.put(regions[i], on[i]);
            return nights;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
            // The keySet and values views iterate in the same order, so index i in both arrays
            // forms one pair.
            tag.putLongArray("regions", rolled.keySet().toLongArray());
            tag.putLongArray("nights", rolled.values().toLongArray());
            return tag;
        }
    }
}
