package com.torravio.medievaldimension.portal;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.registry.MedievalBlocks;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Moves players who enter the medieval dimension underground up to the surface.
 *
 * <p>Each tick the dimension of every player is compared with the one seen before. When a player
 * has changed into the medieval dimension by any means other than a medieval portal trip, and the
 * config forces surface arrival, they are lifted to the surface unless a portal block or an
 * Immersive Portals entity is nearby or open sky is close by.
 */
public final class SurfaceArrival {

    /** Last dimension seen for each online player. */
    private static final Map<UUID, ResourceKey<Level>> LAST_WORLD = new HashMap<>();
    /** Players whose next dimension change is a medieval portal trip. */
    private static final Set<UUID> PORTAL_TRIPS = ConcurrentHashMap.newKeySet();

    /** Marks the next dimension change of {@code player} as a portal trip, exempt from the lift. */
    public static void markPortalTrip(UUID player) {
        // The mark is consumed by the player's next observed dimension change, whatever dimension
        // that is. It persists until then.
        PORTAL_TRIPS.add(player);
    }

    private SurfaceArrival() {
    }

    /** Hooks login, logout and server tick. */
    public static void register() {
        IEventBus bus = NeoForge.EVENT_BUS;
        bus.addListener((PlayerEvent.PlayerLoggedInEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) {
                // Seeding at login keeps the login itself from counting as a change.
                LAST_WORLD.put(p.getUUID(), p.serverLevel().dimension());
            }
        });
        bus.addListener((PlayerEvent.PlayerLoggedOutEvent e) -> LAST_WORLD.remove(e.getEntity().getUUID()));

        bus.addListener((ServerTickEvent.Post e) -> {
            for (ServerPlayer player : e.getServer().getPlayerList().getPlayers()) {
                ResourceKey<Level> now = player.serverLevel().dimension();
                // put returns the previous key. Keys are compared by identity, which works because
                // ResourceKey instances are interned.
                ResourceKey<Level> before = LAST_WORLD.put(player.getUUID(), now);
                // A player with no earlier record is only recorded, never lifted.
                if (before == null || before == now) continue;

                // Removed on every change, not only into the medieval dimension, so a mark cannot
                // carry over to a later trip.
                boolean portalTrip = PORTAL_TRIPS.remove(player.getUUID());
                if (now == MedievalWorlds.MEDIEVAL && !portalTrip && MedievalDimension.CONFIG.forceSurfaceArrival()) {
                    liftIfUnderground(player);
                }
            }
        });
    }

    /** True if {@code type} belongs to Immersive Portals. */
    private static boolean isImmersivePortal(EntityType<?> type) {
        String ns = BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace();
        return ns.equals("immersive_portals") || ns.startsWith("imm_ptl");
    }

    /**
     * Lift the player to the surface if they arrived somewhere underground, as judged by a
     * small sky-column probe around them. Leaves anyone with open sky close by, or standing near a
     * portal. {@link PortalPlacer#findSurface} finds a dry, solid place to land.
     */
    private static void liftIfUnderground(ServerPlayer player) {
        ServerLevel world = player.serverLevel();
        BlockPos pos = player.blockPosition();

        // Any block whose id path contains "portal" counts as a portal, so arrivals by other
        // portal mods are left alone.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-2, -1, -2), pos.offset(2, 3, 2))) {
            if (world.getBlockState(p).is(MedievalBlocks.MEDIEVAL_PORTAL)) return;
            if (BuiltInRegistries.BLOCK.getKey(world.getBlockState(p).getBlock()).getPath().contains("portal")) return;
        }

        // Immersive Portals uses entities rather than blocks for its portals.
        AABB near = player.getBoundingBox().inflate(3.0);
        if (!world.getEntities(player, near, e -> isImmersivePortal(e.getType())).isEmpty()) return;

        // Open sky at or just above head height in a nearby column: not underground.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // The height is the first free block above the column. With feet at y=60, any
                // column whose top is at or below 62 counts as open sky.
                if (world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX() + dx, pos.getZ() + dz)
                        <= pos.getY() + 2) {
                    return;
                }
            }
        }

        BlockPos ground = PortalPlacer.findSurface(world, pos);
        MedievalDimension.LOGGER.info("{} arrived underground at {}; moving them to the surface at {}",
                player.getName().getString(), pos, ground.above());
        // The player is placed at the centre of the block above the ground, in the same level.
        player.connection.teleport(
                ground.getX() + 0.5, ground.getY() + 1, ground.getZ() + 0.5,
                player.getYRot(), player.getXRot());
    }
}
