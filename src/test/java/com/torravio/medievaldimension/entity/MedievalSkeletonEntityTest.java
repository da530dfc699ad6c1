/*
 * Drives a spawned medieval skeleton against the server's first player in a stone lane and checks
 * that its state passes through charge, slash, block and buckler break. The game is advanced one
 * tick at a time and the skeleton's state is read after each tick. Entities are moved by hand to
 * force the geometry each step needs. For the buckler, the skeleton is turned to face the player,
 * a blow from 80 degrees off that facing is compared with a frontal axe hit, and only the frontal
 * hit must be stopped and break the buckler.
 */
package com.torravio.medievaldimension.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.standin.Launcher;

class MedievalSkeletonEntityTest {
    /** The skeleton charges from afar and slashes up close; its raised buckler lets a blow from 80 degrees off its facing through and takes a front blow that an axe turns into a break. */
    @Test
    void chargesSlashesAndBucklerBreaksToAxe() {
        ServerLevel level = TestGame.server("skeleton").overworld();
        // Floor at y 63 and ceiling at y 68 over x -20..19 and z -6..5 leave four blocks of
        // headroom, y 64..67, so the ten-block approach runs on flat ground.
        for (int x = -20; x < 20; x++) for (int z = -6; z < 6; z++) {
            level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
            level.setBlockAndUpdate(new BlockPos(x, 68, z), Blocks.STONE.defaultBlockState());
        }
        ServerPlayer player = level.getServer().getPlayerList().getPlayers().get(0);
        player.teleportTo(0.5, 64, 0.5);
        MedievalSkeletonEntity skeleton = MedievalEntities.MEDIEVAL_SKELETON.spawn(level, new BlockPos(10, 64, 0), MobSpawnType.MOB_SUMMONED);
        boolean charged = false;
        // The loop ends on the first tick the player loses health, or after 1000 ticks, so the
        // slash assertion below reads the state on the tick the hit landed.
        for (int i = 0; i < 1000 && player.getHealth() == player.getMaxHealth(); i++) {
            Launcher.get().tick(1);
            charged |= skeleton.getState() == MedievalSkeletonEntity.CHARGE;
            // Until a charge has been seen, a skeleton that walks within 7 blocks is put back at x
            // 10.5, so it can only reach the player by charging from range.
            if (!charged && skeleton.distanceTo(player) < 7) skeleton.teleportTo(10.5, 64, 0.5);
        }
        assertTrue(charged);
        assertEquals(MedievalSkeletonEntity.SLASH, skeleton.getState());

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_AXE));
        // Health is refilled every tick so the player survives until the skeleton raises its
        // buckler.
        for (int i = 0; i < 1000 && skeleton.getState() != MedievalSkeletonEntity.BLOCK; i++) {
            player.setHealth(player.getMaxHealth());
            Launcher.get().tick(1);
        }
        Vec3 front = player.position().subtract(skeleton.position()).multiply(1, 0, 1).normalize();
        // Yaw uses the atan2(-x, z) convention: with the skeleton east of the player, front is
        // (-1, 0, 0) and the yaw is atan2(1, 0) = 90 degrees, facing west.
        float yaw = (float) Math.toDegrees(Math.atan2(-front.x, front.z));
        skeleton.setYRot(yaw);
        skeleton.setYHeadRot(yaw);
        Vec3 back = player.position();
        // Front rotated 80 degrees about the vertical axis and scaled to two blocks gives a point
        // well off the skeleton's facing but still in reach.
        Vec3 side = skeleton.position().add(front.yRot((float) Math.toRadians(80)).scale(2));
        player.teleportTo(side.x, side.y, side.z);
        float health = skeleton.getHealth();
        // hurt returns true only when the damage is applied, so this side blow must pass the
        // buckler.
        assertTrue(skeleton.hurt(level.damageSources().playerAttack(player), 2));
        assertTrue(skeleton.getHealth() < health);
        player.teleportTo(back.x, back.y, back.z);
        health = skeleton.getHealth();
        // Back in front and holding the iron axe, the attack must leave health unchanged and still
        // break the buckler.
        player.attack(skeleton);
        assertEquals(health, skeleton.getHealth());
        assertTrue(skeleton.isBucklerBroken());
        assertEquals(MedievalSkeletonEntity.BLOCK_DESTROY, skeleton.getState());
    }
}
