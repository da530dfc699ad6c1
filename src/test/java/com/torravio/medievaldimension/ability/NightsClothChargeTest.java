/*
 * Drives a whole Night's Cloth charge through the client's use key. The player is set on a clothed
 * horse facing +Z. Holding use for a full gather stops the horse. Releasing it starts a dash that
 * the client drives. The dash hurts and burns zombies in its path, leaves one off to the side
 * alone, spares horse and rider, and lights fire. Holding use again during the cooldown starts no
 * new gather.
 */
package com.torravio.medievaldimension.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.standin.Launcher;

/** The Night's Cloth charge, from the rider's use key on the client to the dash and what it burns. */
class NightsClothChargeTest {
    // Holding and releasing use on a horse wearing Night's Cloth slows it, then dashes, hurting and burning what it meets along its path; then a cooldown
    @Test
    void heldUseOnClothedHorseChargesAndBurns() {
        ServerLevel level = TestGame.server("nights-cloth").overworld();
        Launcher game = Launcher.get();
        // A stone floor at y 63 over x -6..6 and z -8..8, so fire can stand at y 64 where it is
        // counted later.
        for (int x = -6; x <= 6; x++) for (int z = -8; z <= 8; z++) level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
        ServerPlayer player = level.getServer().getPlayerList().getPlayers().get(0);
        player.moveTo(0.5, 64, 0.5, 0, 0);
        Horse horse = EntityType.HORSE.spawn(level, new BlockPos(0, 64, 0), MobSpawnType.SPAWN_EGG);
        horse.setBodyArmorItem(new ItemStack(MedievalItems.NIGHTS_CLOTH));
        // Interacting with an empty hand puts the player on the horse.
        horse.interact(player, InteractionHand.MAIN_HAND);
        // Yaw 0 faces +Z, so the dash runs toward the zombies at z 2 and z 6. The one at x 3 stays
        // off that line.
        player.setYRot(0);
        Zombie target = EntityType.ZOMBIE.spawn(level, new BlockPos(0, 64, 2), MobSpawnType.SPAWN_EGG);
        // With no AI the zombies stay where they were placed, so whether they are hit depends only
        // on the dash's path.
        target.setNoAi(true);
        Zombie along = EntityType.ZOMBIE.spawn(level, new BlockPos(0, 64, 6), MobSpawnType.SPAWN_EGG), beside = EntityType.ZOMBIE.spawn(level, new BlockPos(3, 64, 4), MobSpawnType.SPAWN_EGG);
        along.setNoAi(true);
        beside.setNoAi(true);
        // Two ticks let the client player see its vehicle.
        game.tick(2);
        assertTrue(game.minecraft.player.getVehicle() instanceof Horse);
        // The horse's normal speed is saved here, to compare after the gather ends.
        double speed = horse.getAttributeValue(Attributes.MOVEMENT_SPEED);

        Minecraft.getInstance().options.keyUse.setDown(true);
        // One tick past a full hold. The horse is stopped, and the target is untouched because no
        // dash has started.
        game.tick(NightsClothCharge.FULL_HOLD + 1);
        assertEquals(0.0, horse.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6, "gathering stops the horse");
        assertEquals(target.getMaxHealth(), target.getHealth());
        Minecraft.getInstance().options.keyUse.setDown(false);
        // Three ticks after release the dash is under way. Its speed along z is MAX_DASH spread
        // over DASH_TICKS, read from the client's copy of the horse.
        game.tick(3);
        assertEquals(speed, horse.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(NightsClothCharge.MAX_DASH / NightsClothCharge.DASH_TICKS, game.minecraft.player.getVehicle().getDeltaMovement().z, 1e-4, "the client drives the dash");
        assertTrue(target.getHealth() < target.getMaxHealth() && target.isOnFire());
        // The dash hurts neither the horse nor the rider.
        assertTrue(horse.getHealth() == horse.getMaxHealth() && !player.isOnFire());
        int fires = 0;
        // Counts fire blocks just above the floor.
        for (int x = -6; x <= 6; x++) for (int z = -8; z <= 8; z++) if (level.getBlockState(new BlockPos(x, 64, z)).is(Blocks.FIRE)) fires++;
        assertTrue(fires > 0, "a trail of fire");

        // Once the dash has run its length, the far zombie at z 6 has been hit, but the one off
        // the line has not.
        game.tick(NightsClothCharge.DASH_TICKS);
        assertTrue(along.getHealth() < along.getMaxHealth() && beside.getHealth() == beside.getMaxHealth(), "the dash carries the horse along its path");
        Minecraft.getInstance().options.keyUse.setDown(true);
        // Holding use for 20 ticks inside the cooldown leaves the horse's speed unchanged.
        game.tick(20);
        assertEquals(speed, horse.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6, "no gathering during the cooldown");
        Minecraft.getInstance().options.keyUse.setDown(false);
    }
}
