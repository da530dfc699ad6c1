/*
 * Every 40 ticks in the medieval dimension (skipped on peaceful), each non-spectator player
 * standing in Sandy Dunes is mapped to a 1024-block region, and that region gets one roll seeded
 * from the world seed and region, recorded in per-world saved data. On a hit, with no worm within
 * 192 blocks horizontally, up to 12 random sandy spots 48–96 blocks from the player are tried and
 * one Sandworm spawns at the first that passes. A region is recorded after a miss, a nearby worm,
 * or a spawn, so it is then skipped for good.
 */
package com.torravio.medievaldimension.boss;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.registry.MedievalEntities;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Sandworm spawn rules: in ~85% of Sandy Dunes regions one worm arrives
 * the first time a player walks into the region.
 */
public final class SandwormGuarantee {
    private SandwormGuarantee() {}

    /** Region size in blocks. */
    public static final int REGION = 1024;
    /** Chance a Sandy Dunes region has a worm when first explored. */
    public static final float CHANCE = 0.85f;

    /** Horizontal radius searched for a worm already near the player. */
    private static final double NEARBY = 192.0;

    /**
     * Checks run once per 40 game ticks, two seconds at the normal 20 ticks per second.
     */
    private static final int CHECK_EVERY = 40;

    private static final ResourceKey<Biome> SANDY_DUNES =
            ResourceKey.create(Registries.BIOME,
                    MedievalDimension.id("sandy_dunes"));

    public static void register() {
        NeoForge.EVENT_BUS.addListener((LevelTickEvent.Pre e) -> {
            if (!(e.getLevel() instanceof ServerLevel world)
                    || world.dimension() != MedievalWorlds.MEDIEVAL
                    || world.getGameTime() % CHECK_EVERY != 0) return;
            // No worm spawns on peaceful.
            if (world.getDifficulty() == Difficulty.PEACEFUL) return;

            for (ServerPlayer player : world.players()) {
                if (!player.isSpectator()) check(world, player);
            }
        });
    }

    private static void check(ServerLevel world, ServerPlayer player) {
        BlockPos at = player.blockPosition();
        if (!world.getBiome(at).is(SANDY_DUNES)) return;

        // floorDiv rounds toward negative infinity, so x = -1 falls in region -1 and x = 1023 in
        // region 0; the pair is packed into one long the way chunk coordinates are.
        long region = ChunkPos.asLong(Math.floorDiv(at.getX(), REGION), Math.floorDiv(at.getZ(), REGION));
        Claims claims = Claims.of(world);
        if (claims.regions.contains(region)) return;

        // The seed uses only the world seed and region, so a region's outcome is fixed for a given
        // world; claiming on a miss just stops the same losing roll from being recomputed.
        if (new Random(world.getSeed() ^ (region * -7046029254386353131L)).nextFloat() >= CHANCE) {
            claims.claim(region); // not for this one, but nobody's second walk rolls again
            return;
        }
        // A worm already near the player spends the region's roll without adding a second worm.
        if (!world.getEntitiesOfClass(SandwormEntity.class,
                new AABB(at).inflate(NEARBY, 96, NEARBY), w -> true).isEmpty()) {
            claims.claim(region);
            return;
        }

        // If all 12 attempts fail, the region stays unclaimed and is tried again on the next check
        // while a player is still there.
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = world.random.nextDouble() * Math.PI * 2;
            double dist = 48 + world.random.nextDouble() * 48;
            int x = Mth.floor(at.getX() + Math.cos(angle) * dist);
            int z = Mth.floor(at.getZ() + Math.sin(angle) * dist);
            // x >> 4 turns a block coordinate into its chunk coordinate; spots whose chunk has no
            // loaded entities are skipped rather than spawned into.
            if (!world.areEntitiesLoaded(ChunkPos.asLong(x >> 4, z >> 4))) continue;

            // The heightmap gives the first free block above the surface, so below is the ground
            // block checked for sand.
            BlockPos pos = new BlockPos(x, world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
            BlockState below = world.getBlockState(pos.below());
            boolean sandy = below.is(BlockTags.SAND) || below.is(Blocks.SANDSTONE)
                    || below.is(Blocks.SMOOTH_SANDSTONE) || below.is(Blocks.RED_SANDSTONE);
            if (!sandy || !world.getFluidState(pos).isEmpty() || !world.getBiome(pos).is(SANDY_DUNES))
                continue;

            SandwormEntity worm = MedievalEntities.SANDWORM.create(world);
            // If the entity cannot be created, the method returns without claiming, leaving the
            // region to roll again later.
            if (worm == null) return;
            worm.moveTo(pos, world.random.nextFloat() * 360.0F, 0);
            worm.finalizeSpawn(world, world.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
            world.addFreshEntity(worm);

            // The claim comes only after the worm is added, so a failed placement never uses up
            // the region.
            claims.claim(region);
            MedievalDimension.LOGGER.debug("Sandworm placed for Sandy Dunes region {} at {}", region, pos);
            return;
        }
    }

    /** Regions that already rolled, per world. */
    public static final class Claims extends SavedData {
        private static final String KEY = "medievaldimension_sandworm_regions";
        private static final Factory<Claims> TYPE = new Factory<>(Claims::new, Claims::fromNbt, null);

        /**
         * Keys are packed region coordinates as built in check.
         */
        final LongSet regions = new LongOpenHashSet();

        static Claims of(ServerLevel world) {
            return world.getDataStorage().computeIfAbsent(TYPE, KEY);
        }

        void claim(long region) {
            // Adding an existing region returns false, so duplicates do not mark the data for
            // saving.
            if (regions.add(region)) setDirty();
        }

        static Claims fromNbt(CompoundTag tag, HolderLookup.Provider lookup) {
            Claims claims = new Claims();
            // Regions are read back from the same long array that save writes.
            for (long r : tag.getLongArray("regions")) claims.regions.add(r);
            return claims;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
            tag.putLongArray("regions", regions.toLongArray());
            return tag;
        }
    }
}
