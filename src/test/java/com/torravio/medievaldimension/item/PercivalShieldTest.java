/*
 * Tests the Percival Shield's bash and the Percival armour set with WeaponsTest helpers. The item
 * keeps raise times per player, so the test first raises a different stack once and waits out
 * BASH_COOLDOWN before it puts the stack under test in hand. Two raises more than DOUBLE_CLICK
 * ticks apart must do nothing, while two raises three ticks apart must hurt and push the zombie in
 * front, spare the one behind and cost one durability. The second half counts how many axe blows
 * end a raised block, first without armour and then with all four set pieces.
 */
package com.torravio.medievaldimension.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.standin.Launcher;

/** The Percival Shield's double-raise bash, and the Percival set resisting shield disables. */
class PercivalShieldTest {
    // A double raise bashes what is in front, not behind; with the full Percival set one axe disable in five is resisted
    @Test
    void doubleRaiseBashesAndPercivalSetResistsDisables() {
        ItemStack shield = new ItemStack(MedievalItems.PERCIVAL_SHIELD);
        // The stack placed by start is a different stack from shield, which only goes into the
        // hand after the wait.
        ServerPlayer player = WeaponsTest.start("percival", new ItemStack(MedievalItems.PERCIVAL_SHIELD));
        // The item keeps raise times per player across worlds: one raise and a wait clear what earlier tests left.
        WeaponsTest.use(InteractionHand.MAIN_HAND);
        player.stopUsingItem();
        Launcher.get().tick(PercivalShieldItem.BASH_COOLDOWN + 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, shield);
        // The player faces yaw 0, toward +z, so the zombie at z 2.5 is in front and the one at z
        // -1.5 is behind.
        Zombie front = WeaponsTest.spawn(EntityType.ZOMBIE, 2.5), behind = WeaponsTest.spawn(EntityType.ZOMBIE, -1.5);
        front.setNoAi(true);
        behind.setNoAi(true);
        Launcher.get().tick(20);
        WeaponsTest.use(InteractionHand.MAIN_HAND);
        player.stopUsingItem();
        // A gap of DOUBLE_CLICK + 1 ticks is one tick too long, so the second raise must not bash.
        Launcher.get().tick(PercivalShieldItem.DOUBLE_CLICK + 1);
        WeaponsTest.use(InteractionHand.MAIN_HAND);
        player.stopUsingItem();
        assertEquals(front.getMaxHealth(), front.getHealth(), "raises too far apart");
        // A three-tick gap counts as a double raise: the bash lands and the shield stays in use.
        Launcher.get().tick(3);
        WeaponsTest.use(InteractionHand.MAIN_HAND);
        assertTrue(player.getUseItem() == shield, "the shield is still raised");
        assertTrue(front.getHealth() < front.getMaxHealth());
        // Positive z velocity means the front zombie was pushed away from the player.
        assertTrue(front.getDeltaMovement().z > 0);
        assertEquals(behind.getMaxHealth(), behind.getHealth());
        assertEquals(1, shield.getDamageValue());
        player.stopUsingItem();
        front.discard();
        behind.discard();

        Zombie axe = WeaponsTest.spawn(EntityType.ZOMBIE, 1.8);
        axe.setNoAi(true);
        axe.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_AXE));
        // A single trial without armour must be disabled.
        assertEquals(1, disabled(player, axe, 1), "without the set the disable goes through");
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(MedievalItems.PERCIVAL_HELMET));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(MedievalItems.PERCIVAL_CHESTPLATE));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(MedievalItems.PERCIVAL_LEGGINGS));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(MedievalItems.PERCIVAL_BOOTS));
        // With all four pieces on, exactly four of five trials must be disabled, so exactly one is
        // resisted.
        assertEquals(4, disabled(player, axe, 5));
    }

    /**
     * Runs n blocking trials against the axe-wielding zombie and returns how many ended the block;
     * each trial that ends it must also leave the shield on cooldown.
     */
    private static int disabled(ServerPlayer player, Zombie axe, int n) {
        int count = 0;
        for (int i = 0; i < n; i++) {
            while (player.getCooldowns().isOnCooldown(MedievalItems.PERCIVAL_SHIELD)) Launcher.get().tick(1);
            // Each trial starts again at the spawn point with no motion left over from the
            // previous hit.
            player.moveTo(0.5, 64, 0.5, 0, 0);
            player.setDeltaMovement(Vec3.ZERO);
            WeaponsTest.use(InteractionHand.MAIN_HAND);
            // The 25-tick hold is checked by the next assertion: the player must be blocking
            // before the blow.
            Launcher.get().tick(25);
            assertTrue(player.isBlocking());
            axe.doHurtTarget(player);
            if (!player.isUsingItem()) {
                assertTrue(player.getCooldowns().isOnCooldown(MedievalItems.PERCIVAL_SHIELD));
                count++;
            }
            player.stopUsingItem();
        }
        return count;
    }
}
