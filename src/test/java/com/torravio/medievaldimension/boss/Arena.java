/*
 * Shared helpers for the boss tests. stand builds a stone floor, moves the player into the given
 * level with 100 health and makes it the watched player. A static listener records the class of
 * each entity that directly damages that player. place puts the player at a set horizontal
 * distance from an entity. The static fields persist across tests in the same JVM, so stand clears
 * them at each setup.
 */
package com.torravio.medievaldimension.boss;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

final class Arena {
    /**
     * Filled by the listener; tests also clear it before checks that must see only fresh hits.
     */
    static final Set<Class<?>> hurtBy = new HashSet<>();
    static ServerPlayer watched;

    static {
        // Registered once, when the class is first initialised; damage with no direct entity adds
        // nothing.
        NeoForge.EVENT_BUS.addListener((LivingIncomingDamageEvent e) -> {
            Entity direct = e.getSource().getDirectEntity();
            if (e.getEntity() == watched && direct != null) hurtBy.add(direct.getClass());
        });
    }

    static void place(ServerPlayer player, Entity from, BlockPos center, double d) {
        // The vector from the entity to the column centre, with Y zeroed so the distance is
        // horizontal only.
        Vec3 to = Vec3.atBottomCenterOf(center).subtract(from.position()).multiply(1, 0, 1);
        // The player lands d blocks from the entity toward the centre. If the entity is within 1
        // block of the centre, +X is used instead. Example: entity at (0.5, 64, 0.5), centre (-12,
        // 64, 0) and d 3 put the player at (-2.5, 64, 0.5).
        Vec3 at = from.position().add((to.lengthSqr() < 1 ? new Vec3(1, 0, 0) : to.normalize()).scale(d));
        player.teleportTo(at.x, center.getY(), at.z);
        player.resetFallDistance();
    }

    static void stand(ServerPlayer player, ServerLevel level, BlockPos pos, int radius) {
        // The floor is the layer one block below pos, a square of side 2 × radius + 1.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-radius, -1, -radius), pos.offset(radius, -1, radius))) {
            level.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState());
        }
        // changeDimension moves the player even when the level is another dimension, at the bottom
        // centre of pos with no velocity.
        player.changeDimension(new DimensionTransition(level, Vec3.atBottomCenterOf(pos), Vec3.ZERO, 0, 0, DimensionTransition.DO_NOTHING));
        // The base max health is raised first so that setHealth(100) is not capped at the default
        // maximum.
        player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        player.setHealth(100);
        watched = player;
        hurtBy.clear();
    }
}
