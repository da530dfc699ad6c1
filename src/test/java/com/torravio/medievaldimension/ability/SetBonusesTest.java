/*
 * Checks armor set bonuses by equipping a set on the first player of a test server and watching
 * status effects, projectile damage, damage taken and client particles. wear puts the four pieces
 * on, or three with the boots left empty, and ticks once so per-tick logic sees the change. loss
 * starts every hit from full health and returns what one 10-point hit cost. Each set is checked
 * once full and once with three pieces, while the player floats and sneaks for the whole test.
 */
package com.torravio.medievaldimension.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.item.NightSpearEntity;
import com.torravio.medievaldimension.item.NightSpearItem;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.standin.Launcher;

/** The full-set bonuses of Night Rider, D. Jones and Calidum, and none for three pieces. */
class SetBonusesTest {
    // Full sets give invisibility when sneaking, arrows x1.25 (not tridents or the spear), a fifth of fire damage; three pieces give none; set particles on the client, none for a spectator
    @Test
    void fullSetsGiveTheirBonusesAndThreePiecesNone() {
        ServerLevel level = TestGame.server("set-bonuses").overworld();
        // The player the test server provides is taken as the first entry of the player list.
        ServerPlayer player = level.getServer().getPlayerList().getPlayers().get(0);
        // Without gravity the player stays put through the many ticks, and sneaking stays held
        // throughout, since the Night Rider bonus is expected only while sneaking.
        player.setNoGravity(true);
        player.setShiftKeyDown(true);
        // The loop runs with the full set (true) and then with three pieces (false); every
        // assertion compares against full, so the same lines check both that a bonus is present
        // and that it is absent.
        for (boolean full : new boolean[] {true, false}) {
            wear(player, full, MedievalItems.NIGHT_RIDER_HELMET, MedievalItems.NIGHT_RIDER_CHESTPLATE, MedievalItems.NIGHT_RIDER_LEGGINGS, MedievalItems.NIGHT_RIDER_BOOTS);
            Launcher.get().tick(6);
            assertEquals(full, player.hasEffect(MobEffects.INVISIBILITY));

            wear(player, full, MedievalItems.D_JONES_HELMET, MedievalItems.D_JONES_CHESTPLATE, MedievalItems.D_JONES_LEGGINGS, MedievalItems.D_JONES_BOOTS);
            // The arrow is created as if shot from a bow by the player, and its base damage is
            // read right after it joins the level. With a full D. Jones set, 2.0 times 1.25 gives
            // 2.5; with three pieces it stays 2.0.
            AbstractArrow arrow = ((ArrowItem) Items.ARROW).createArrow(level, new ItemStack(Items.ARROW), player, new ItemStack(Items.BOW));
            level.addFreshEntity(arrow);
            assertEquals(full ? 2.5 : 2.0, arrow.getBaseDamage(), 1e-6);
            // A trident owned by the same player keeps 2.0 even with the full set, so the
            // multiplier must not reach tridents.
            ThrownTrident trident = EntityType.TRIDENT.create(level);
            trident.setOwner(player);
            level.addFreshEntity(trident);
            assertEquals(2.0, trident.getBaseDamage(), 1e-6);
        }
        wear(player, true, MedievalItems.D_JONES_HELMET, MedievalItems.D_JONES_CHESTPLATE, MedievalItems.D_JONES_LEGGINGS, MedievalItems.D_JONES_BOOTS);
        // The spear is used, held for CHARGE_FULL ticks and released; the thrown NightSpearEntity
        // found within 8 blocks still has 2.0, so the D. Jones bonus skips it as well.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MedievalItems.NIGHT_SPEAR));
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        Launcher.get().tick(NightSpearItem.CHARGE_FULL);
        player.releaseUsingItem();
        assertEquals(2.0, level.getEntitiesOfClass(NightSpearEntity.class, player.getBoundingBox().inflate(8), e -> true).get(0).getBaseDamage(), 1e-6);

        wear(player, true, MedievalItems.CALIDUM_HELMET, MedievalItems.CALIDUM_CHESTPLATE, MedievalItems.CALIDUM_LEGGINGS, MedievalItems.CALIDUM_BOOTS);
        // Both helpers deal 10 through the same pieces, so the ratio of lava loss to melee loss
        // isolates the fire reduction: with the full Calidum set lava must cost a fifth, e.g. 2
        // health for every 10 that melee costs.
        assertEquals(0.2, loss(player, player.damageSources().lava()) / loss(player, player.damageSources().mobAttack(player)), 1e-4);
        wear(player, false, MedievalItems.CALIDUM_HELMET, MedievalItems.CALIDUM_CHESTPLATE, MedievalItems.CALIDUM_LEGGINGS, MedievalItems.CALIDUM_BOOTS);
        // With three Calidum pieces the ratio is 1.0, so lava and melee cost the same.
        assertEquals(1.0, loss(player, player.damageSources().lava()) / loss(player, player.damageSources().mobAttack(player)), 1e-4);
        // Each loss call resets health first, so the player must still be alive after all four
        // hits.
        assertFalse(player.isDeadOrDying());

        // set particles on the client: a full set shows them, a spectator none
        List<ParticleOptions> particles = Launcher.get().minecraft.level.particles;
        // The client level's particle list is cleared after equipping, so only the particles of
        // the next two ticks are counted.
        wear(player, true, MedievalItems.NIGHT_RIDER_HELMET, MedievalItems.NIGHT_RIDER_CHESTPLATE, MedievalItems.NIGHT_RIDER_LEGGINGS, MedievalItems.NIGHT_RIDER_BOOTS);
        particles.clear();
        Launcher.get().tick(2);
        assertTrue(particles.stream().anyMatch(p -> p instanceof DustParticleOptions));
        player.setGameMode(GameType.SPECTATOR);
        // One tick lets the spectator mode take effect before the list is cleared, so only ticks
        // spent as a spectator are counted.
        Launcher.get().tick(1);
        particles.clear();
        Launcher.get().tick(2);
        assertTrue(particles.stream().noneMatch(p -> p instanceof DustParticleOptions));
    }

    /**
     * A full set fills all four slots; otherwise the feet slot gets EMPTY, leaving three pieces.
     * The closing tick lets the change be seen before the caller asserts.
     */
    private static void wear(ServerPlayer player, boolean full, Item head, Item chest, Item legs, Item feet) {
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(head));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(chest));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(legs));
        player.setItemSlot(EquipmentSlot.FEET, full ? new ItemStack(feet) : ItemStack.EMPTY);
        Launcher.get().tick(1);
    }

    private static float loss(ServerPlayer player, DamageSource source) {
        // Health is restored and invulnerableTime zeroed so that the immunity window left by the
        // previous hit cannot block or shrink this one.
        player.setHealth(player.getMaxHealth());
        player.invulnerableTime = 0;
        assertTrue(player.hurt(source, 10));
        // The loss is max health minus what is left, e.g. 20 - 18 = 2 for a hit cut to 2.
        return player.getMaxHealth() - player.getHealth();
    }
}
