/*
 * Hooks a post-tick listener that, in the Medieval Dimension only, checks every 100 game ticks
 * whether a trader visit is due, provided at least one non-spectator player is present. The
 * schedule lives in Visits, which is saved with the level. On a due roll it picks a random player,
 * and spawnNear tries 20 random spots, using standable to check each one. A hit resets the chance
 * to its minimum, a miss raises it, and a hit that finds no spot retries after 600 ticks.
 */
package com.torravio.medievaldimension.entity;

import com.torravio.medievaldimension.registry.MedievalEntities;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Schedules black marketeer visits in the Medieval Dimension. Once a day a roll is made;
 * each miss raises the chance until a trader arrives near a random player.
 */
public final class BlackMarketeerSpawns {

    /**
     * One day is 24000 ticks, so the first visit comes 8000 ticks (DAY / 3) after scheduling
     * starts.
     */
    private static final int DAY = 24000;
    /**
     * Due times are only noticed at multiples of 100 ticks, so a roll can happen up to 99 ticks
     * after next.
     */
    private static final int CHECK_EVERY = 100;
    private static final int FIRST_VISIT = DAY / 3;
    /**
     * The chance starts at 25%. Each missed roll adds 25 up to a cap of 75, so it goes 25, 50, 75,
     * 75.
     */
    private static final int MIN_CHANCE = 25;
    private static final int MAX_CHANCE = 75;
    private static final int STEP = 25;
    /**
     * Players within 160 blocks of the new trader receive the chat message.
     */
    private static final double ANNOUNCE = 160.0;
    /**
     * Half-width of the box around the chosen player that is searched for an existing trader.
     */
    private static final double NEARBY = 160.0;

    private BlackMarketeerSpawns() {
    }

    public static void register() {
        NeoForge.EVENT_BUS.addListener((LevelTickEvent.Post event) -> {
            if (!(event.getLevel() instanceof ServerLevel world)
                    || world.dimension() != MedievalWorlds.MEDIEVAL
                    || world.getGameTime() % CHECK_EVERY != 0) return;
            List<ServerPlayer> players = world.getPlayers(p -> !p.isSpectator());
            if (players.isEmpty()) return;

            Visits visits = Visits.of(world);
            long now = world.getGameTime();
            // A next of 0 means no schedule has been set yet. The first check with players only
            // schedules the first roll and does not roll.
            if (visits.next == 0) {
                visits.next = now + FIRST_VISIT;
                visits.setDirty();
                return;
            }
            if (now < visits.next) return;
            // The next roll is scheduled a day ahead before rolling, so there is at most one roll
            // per day except on the retry path.
            visits.next = now + DAY;

            // nextInt(100) returns 0 to 99, so a chance of 25 succeeds exactly 25 times in 100.
            if (world.random.nextInt(100) < visits.chance) {
                ServerPlayer player = players.get(world.random.nextInt(players.size()));
                if (spawnNear(world, player)) {
                    visits.chance = MIN_CHANCE;
                } else {
                    // After 600 ticks the roll happens again. The chance stays as it was, because
                    // the failure was not a missed roll.
                    visits.next = now + CHECK_EVERY * 6L; // failed to place — try again soon
                }
            } else {
                visits.chance = Math.min(MAX_CHANCE, visits.chance + STEP);
            }
            // Every change above is marked for saving, so the schedule survives a restart.
            visits.setDirty();
        });
    }

    /**
     * Places a trader within ~24-40 blocks of the player. Returns true if one was placed or
     * one is already nearby, false if no spot was found.
     */
    private static boolean spawnNear(ServerLevel world, ServerPlayer player) {
        BlockPos at = player.blockPosition();
        // The box extends 160 blocks to each side horizontally and 128 blocks up and down around
        // the player.
        List<BlackMarketeerEntity> nearby = world.getEntitiesOfClass(BlackMarketeerEntity.class,
                new AABB(at).inflate(NEARBY, 128, NEARBY), e -> true);
        // Because this returns true, the caller resets the chance to 25% even though nothing new
        // spawned.
        if (!nearby.isEmpty()) return true; // one at a time — the standing visit counts

        for (int attempt = 0; attempt < 20; attempt++) {
            double angle = world.random.nextDouble() * Math.PI * 2;
            // Distance from the player is 24 to 40 blocks in a random direction.
            double dist = 24 + world.random.nextDouble() * 16;
            int x = Mth.floor(at.getX() + Math.cos(angle) * dist);
            int z = Mth.floor(at.getZ() + Math.sin(angle) * dist);
            // x >> 4 and z >> 4 give chunk coordinates. Spots in chunks whose entities are not
            // loaded are skipped.
            if (!world.areEntitiesLoaded(ChunkPos.asLong(x >> 4, z >> 4))) continue;
            // The heightmap gives the first position above the highest motion-blocking, non-leaf
            // block, so the trader stands on the surface.
            BlockPos pos = new BlockPos(x, world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
            if (!standable(world, pos)) continue;

            BlackMarketeerEntity dealer = MedievalEntities.BLACK_MARKETEER.create(world);
            // A failed create ends every attempt at once, which sends the caller to the 600-tick
            // retry.
            if (dealer == null) return false;
            dealer.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
                    world.random.nextFloat() * 360.0F, 0.0F);
            dealer.finalizeSpawn(world, world.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
            world.addFreshEntity(dealer);
            dealer.celebrate();
            world.playSound(null, pos, SoundEvents.VILLAGER_YES, SoundSource.NEUTRAL, 2.0F, 0.7F);
            Component msg = Component.translatable("message.medievaldimension.black_marketeer").withStyle(ChatFormatting.GOLD);
            // Compares squared distances, so 160 blocks becomes 25600.
            for (ServerPlayer p : world.getPlayers(s -> s.distanceToSqr(dealer) < ANNOUNCE * ANNOUNCE)) {
                p.displayClientMessage(msg, false);
            }
            return true;
        }
        // All 20 attempts found no standable spot.
        return false;
    }

    private static boolean standable(ServerLevel world, BlockPos pos) {
        // A spot is standable when the block below conducts redstone, which means it is a full
        // solid block, and there is no fluid at the feet or below them.
        BlockState below = world.getBlockState(pos.below());
        if (!below.isRedstoneConductor(world, pos.below())
                || !world.getFluidState(pos).isEmpty() || !world.getFluidState(pos.below()).isEmpty()) {
            return false;
        }
        // Checks three blocks, from the feet to two above, and each must have no collision shape.
        for (int dy = 0; dy < 3; dy++) {
            BlockPos up = pos.above(dy);
            if (!world.getBlockState(up).getCollisionShape(world, up).isEmpty()) return false;
        }
        return true;
    }

    /** Persisted visit schedule: the next roll time and the current chance. */
    public static final class Visits extends SavedData {
        /**
         * Name under which the schedule is stored in this level's data storage.
         */
        private static final String KEY = "medievaldimension_black_marketeer";
        /**
         * A fresh Visits is created when no data is stored yet, and fromNbt rebuilds it from a
         * save.
         */
        private static final SavedData.Factory<Visits> TYPE = new SavedData.Factory<>(
                Visits::new, Visits::fromNbt, null);

        /**
         * 0 means not yet scheduled (see the listener).
         */
        long next;
        int chance = MIN_CHANCE;

        static Visits of(ServerLevel world) {
            return world.getDataStorage().computeIfAbsent(TYPE, KEY);
        }

        static Visits fromNbt(CompoundTag nbt, HolderLookup.Provider lookup) {
            Visits visits = new Visits();
            visits.next = nbt.getLong("next");
            // Older data without a chance value starts again at 25%.
            visits.chance = nbt.contains("chance") ? nbt.getInt("chance") : MIN_CHANCE;
            return visits;
        }

        @Override
        public CompoundTag save(CompoundTag nbt, HolderLookup.Provider lookup) {
            nbt.putLong("next", this.next);
            nbt.putInt("chance", this.chance);
            return nbt;
        }

    }
}
