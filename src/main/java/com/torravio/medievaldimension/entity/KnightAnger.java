/*
 * Angers nearby knights when a player left-clicks or breaks a block whose block entity is a
 * container. Both listeners run only on the server and call alert around the player with a
 * 16-block radius and a line-of-sight requirement. alert ignores creative and spectator players,
 * collects living knights in a box around the given point, and calls angerAt on each one that
 * passes the sight check.
 */
package com.torravio.medievaldimension.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Hitting or breaking a container block turns nearby knights that can see the player
 * against him.
 */
public final class KnightAnger {

    public static final double HIT_RADIUS = 32;
    public static final double LOOT_RADIUS = 16;
    public static final double CASTLE_RADIUS = 110;

    private KnightAnger() {
    }

    /** Makes every knight within range (and in sight, if required) angry at the player. */
    public static void alert(ServerLevel world, Player player, Vec3 center, double radius, boolean needsSight) {
        if (player.isCreative() || player.isSpectator()) return;
        // The vertical half-height is capped at 64 blocks. For example, radius 16 gives a box 32
        // blocks on each side, while radius 110 is 220 wide but only 128 tall.
        AABB box = new AABB(center, center).inflate(radius, Math.min(radius, 64), radius);
        for (KnightEntity knight : world.getEntitiesOfClass(KnightEntity.class, box, LivingEntity::isAlive)) {
            // The sight check runs per knight, so a knight behind a wall stays calm while others
            // in the same box are angered.
            if (needsSight && !knight.hasLineOfSight(player)) continue;
            knight.angerAt(player);
        }
    }

    public static void register() {
        IEventBus bus = NeoForge.EVENT_BUS;
        bus.addListener((PlayerInteractEvent.LeftClickBlock event) -> {
            // A client-side level is not a ServerLevel, so the check never runs on the client.
            if (event.getLevel() instanceof ServerLevel world
                    && isLoot(world.getBlockEntity(event.getPos()))) {
                alert(world, event.getEntity(), event.getEntity().position(), LOOT_RADIUS, true);
            }
        });
        // The break event is posted before the block is removed, so the block entity can still be
        // read here.
        bus.addListener((BlockEvent.BreakEvent event) -> {
            if (event.getLevel() instanceof ServerLevel world
                    && isLoot(world.getBlockEntity(event.getPos()))) {
                alert(world, event.getPlayer(), event.getPlayer().position(), LOOT_RADIUS, true);
            }
        });
    }

    private static boolean isLoot(BlockEntity be) {
        // A block without a block entity passes null, which fails both instanceof checks, so plain
        // blocks never count as loot.
        return be instanceof RandomizableContainerBlockEntity || be instanceof Container;
    }
}
