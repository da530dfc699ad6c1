/*
 * Provides shared test helpers and the weapon tests that use them; CapsaTest and
 * PercivalShieldTest call the same helpers. start builds a stone floor and stores the server's
 * first player in a static field, which spawn, use, hold and around all read, so start must run
 * first in each test. Items are driven as a player would drive them, through the server game
 * mode's useItem, hold-and-release and direct attacks, with the game advanced by Launcher ticks.
 * The tests then check attributes, durability, cooldowns, spawned projectiles and their effects on
 * targets.
 */
package com.torravio.medievaldimension.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.boss.PirateSkullEntity;
import com.torravio.medievaldimension.boss.SandwormSpitEntity;
import com.torravio.medievaldimension.entity.SlamRippleEntity;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.standin.Launcher;

/** Materials on items, and the weapons used as a player uses them. */
class WeaponsTest {
    /**
     * Replaced by every call to start; the helpers below act on whichever player the last start
     * stored.
     */
    private static ServerPlayer player;

    static ServerPlayer start(String world, ItemStack hand) {
        ServerLevel level = TestGame.server(world).overworld();
        // The floor at y 63 reaches z 24 but only z -12 behind the player, because the player
        // faces +z, where targets are spawned.
        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 24; z++) level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
        player = level.getServer().getPlayerList().getPlayers().get(0);
        // Yaw 0 and pitch 0 face the player level toward +z.
        player.moveTo(0.5, 64, 0.5, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, hand);
        return player;
    }

    /**
     * Spawns at x 0.5 on the floor; BlockPos.containing floors z, so for example 2.5 and 2.9 both
     * give block z 2.
     */
    static <T extends Entity> T spawn(EntityType<T> type, double z) {
        return type.spawn(player.serverLevel(), BlockPos.containing(0.5, 64, z), MobSpawnType.SPAWN_EGG);
    }

    /**
     * Uses the stack in the given hand as an item use through ServerPlayerGameMode and returns its
     * InteractionResult.
     */
    static InteractionResult use(InteractionHand hand) {
        return player.gameMode.useItem(player, player.level(), player.getItemInHand(hand), hand);
    }

    /**
     * Starts a main-hand use, holds it for the given number of ticks, then releases, as charged
     * items need.
     */
    static void hold(int ticks) {
        use(InteractionHand.MAIN_HAND);
        Launcher.get().tick(ticks);
        player.releaseUsingItem();
    }

    /**
     * Finds every entity of the type within 40 blocks of the player's bounding box.
     */
    static <T extends Entity> List<T> around(Class<T> type) {
        return player.serverLevel().getEntitiesOfClass(type, player.getBoundingBox().inflate(40), e -> true);
    }

    // A tool, an armour piece and the horse armour carry their material's values
    @Test
    void materialsGiveTheirValues() {
        start("weapons-materials", new ItemStack(MedievalItems.FORGED_STEEL_SWORD));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(MedievalItems.FORGED_STEEL_CHESTPLATE));
        Horse horse = spawn(EntityType.HORSE, 6);
        horse.setBodyArmorItem(new ItemStack(MedievalItems.FORGED_STEEL_HORSE_ARMOR));
        Launcher.get().tick(1);
        // The player's base attack damage is 1, so the sword adds 5.5 to reach 6.5.
        assertEquals(6.5, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        assertEquals(900, player.getMainHandItem().getMaxDamage());
        assertEquals(7, player.getArmorValue());
        assertEquals(1.0, player.getAttributeValue(Attributes.ARMOR_TOUGHNESS), 1e-6);
        assertEquals(400, player.getItemBySlot(EquipmentSlot.CHEST).getMaxDamage());
        assertEquals(7, horse.getArmorValue());
    }

    // Calidum's Sword ignites what it hits; a charged slam hurts, burns, knocks back and lays a wave
    @Test
    void calidumsSwordBurnsAndSlams() {
        ItemStack sword = new ItemStack(MedievalItems.CALIDUMS_SWORD);
        start("weapons-calidum", sword);
        Zombie hit = spawn(EntityType.ZOMBIE, 2.5);
        hit.setNoAi(true);
        // A direct melee hit must set the zombie on fire.
        player.attack(hit);
        assertTrue(hit.isOnFire());
        hit.clearFire();
        // Resetting invulnerableTime lets the slam's damage register so soon after the melee hit.
        hit.invulnerableTime = 0;
        float health = hit.getHealth();
        // Holding two ticks short of CHARGE must not trigger the slam, which leaves no cooldown.
        hold(CalidumsSwordItem.CHARGE - 2);
        assertFalse(player.getCooldowns().isOnCooldown(sword.getItem()), "a short hold does nothing");
        hold(CalidumsSwordItem.CHARGE + 5);
        assertTrue(hit.getHealth() < health && hit.isOnFire() && hit.getDeltaMovement().z > 0);
        assertFalse(around(SlamRippleEntity.class).isEmpty());
        assertTrue(player.getCooldowns().isOnCooldown(sword.getItem()));
        // Durability 4: one point from the melee hit and three more from the slam.
        assertEquals(1 + 3, sword.getDamageValue());
        // While the sword is on cooldown, using it must return PASS.
        assertEquals(InteractionResult.PASS, use(InteractionHand.MAIN_HAND));
    }

    // The Night Spear's melee reach and damage; a drawn throw hurts what it hits and is picked up again
    @Test
    void nightSpearStrikesAndIsThrown() {
        ItemStack spear = new ItemStack(MedievalItems.NIGHT_SPEAR);
        start("weapons-spear", spear);
        Launcher.get().tick(1);
        assertEquals(9.0, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        assertEquals(3.5, player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 1e-6);
        Zombie target = spawn(EntityType.ZOMBIE, 6.5);
        target.setNoAi(true);
        player.attack(target);
        assertEquals(1, spear.getDamageValue());
        target.invulnerableTime = 0;
        float health = target.getHealth();
        // A full-charge release throws the spear: the hand empties and one NightSpearEntity
        // exists.
        hold(NightSpearItem.CHARGE_FULL);
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(1, around(NightSpearEntity.class).size());
        Launcher.get().tick(40);
        assertTrue(target.getHealth() < health, "the thrown spear hurt its target");
        NightSpearEntity thrown = around(NightSpearEntity.class).get(0);
        // Standing on the landed spear for five ticks picks it up back into the main hand.
        player.moveTo(thrown.getX(), 64, thrown.getZ());
        Launcher.get().tick(5);
        assertTrue(around(NightSpearEntity.class).isEmpty());
        assertTrue(player.getMainHandItem().is(MedievalItems.NIGHT_SPEAR));
        // The throw has cost one more durability point on top of the melee hit's.
        assertEquals(2, player.getMainHandItem().getDamageValue());
    }

    // The Sandworm Maw spits one glob, three when sneaking, and a glob poisons what it hits
    @Test
    void sandwormMawSpits() {
        ItemStack maw = new ItemStack(MedievalItems.SANDWORM_MAW);
        start("weapons-maw", maw);
        Horse target = spawn(EntityType.HORSE, 6.5);
        target.setNoAi(true);
        // Pitch 10 looks slightly down, toward the horse standing 6.5 blocks ahead.
        player.setXRot(10);
        hold(SandwormMawItem.FULL_CHARGE);
        assertEquals(1, around(SandwormSpitEntity.class).size());
        Launcher.get().tick(20);
        assertTrue(target.hasEffect(MobEffects.POISON));
        // Sneaking makes one charged release spit three globs.
        player.setShiftKeyDown(true);
        hold(SandwormMawItem.FULL_CHARGE);
        player.setShiftKeyDown(false);
        assertEquals(3, around(SandwormSpitEntity.class).size());
        // Four durability points, one per glob fired: 1 + 3.
        assertEquals(4, maw.getDamageValue());
        assertTrue(player.getCooldowns().isOnCooldown(maw.getItem()));
    }

    // The Skelly Bow uses an arrow and fires a pirate skull
    @Test
    void skellyBowFiresSkull() {
        ItemStack bow = new ItemStack(MedievalItems.SKELLY_BOW);
        start("weapons-bow", bow);
        // With no arrow in the inventory, the use fails outright.
        assertEquals(InteractionResult.FAIL, use(InteractionHand.MAIN_HAND));
        player.getInventory().setItem(3, new ItemStack(Items.ARROW, 4));
        // After four arrows are given and the bow is held 25 ticks, exactly one arrow must be used
        // and one pirate skull fired.
        hold(25);
        assertEquals(3, player.getInventory().getItem(3).getCount());
        assertEquals(1, around(PirateSkullEntity.class).size());
    }

    // A main-hand use passes to a shield in the off hand unless sneaking
    @Test
    void shieldInOffHandComesFirst() {
        start("weapons-shield", new ItemStack(MedievalItems.CALIDUMS_SWORD));
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(MedievalItems.PERCIVAL_SHIELD));
        // With a Percival Shield in the off hand, the main-hand use must return PASS and start no
        // use, so the off hand is tried next.
        assertEquals(InteractionResult.PASS, use(InteractionHand.MAIN_HAND));
        assertFalse(player.isUsingItem());
        use(InteractionHand.OFF_HAND);
        assertTrue(player.getUseItem().is(MedievalItems.PERCIVAL_SHIELD));
        player.stopUsingItem();
        // Sneaking lets the main-hand sword be used despite the shield.
        player.setShiftKeyDown(true);
        use(InteractionHand.MAIN_HAND);
        assertTrue(player.getUseItem().is(MedievalItems.CALIDUMS_SWORD));
    }
}
