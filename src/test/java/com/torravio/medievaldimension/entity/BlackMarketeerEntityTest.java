/*
 * Tests the Black Marketeer's trading and its visit behavior on a stone floor in the overworld.
 * The level helper lays the floor and places the player, and count sums a given item over all
 * inventory slots. The trade test opens his offers through interact and buys the first offer
 * through the merchant menu. The visit test counts rockets and leashed horses after celebrate,
 * then shortens the stay through a save and load to check that he and his horses are removed.
 */
package com.torravio.medievaldimension.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalEntities;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.standin.Launcher;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

class BlackMarketeerEntityTest {
    /**
     * Builds a 40 by 40 stone floor at y 63 and puts the first player at its center.
     */
    private static ServerLevel level(String world) {
        ServerLevel level = TestGame.server(world).overworld();
        for (int x = -20; x < 20; x++) for (int z = -20; z < 20; z++) level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
        level.getServer().getPlayerList().getPlayers().get(0).teleportTo(0.5, 64, 0.5);
        return level;
    }

    /**
     * Adds the stack counts of every slot holding the item, so items split across slots are all
     * counted.
     */
    private static int count(ServerPlayer player, Item item) {
        int n = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) if (player.getInventory().getItem(i).is(item)) n += player.getInventory().getItem(i).getCount();
        return n;
    }

    /** Interacting opens his 22 soul offers; taking a trade's result swaps soul and netherite for the item. */
    @Test
    void tradeGivesItemForSoulAndNetherite() {
        ServerLevel level = level("marketeer-trade");
        ServerPlayer player = level.getServer().getPlayerList().getPlayers().get(0);
        BlackMarketeerEntity dealer = MedievalEntities.BLACK_MARKETEER.spawn(level, new BlockPos(2, 64, 0), MobSpawnType.SPAWN_EGG);
        player.getInventory().add(new ItemStack(MedievalItems.CALIDUM_SOUL));
        player.getInventory().add(new ItemStack(Items.NETHERITE_INGOT, 3));
        // The interact event must not be canceled for the dealer; if it were, the direct interact
        // call below would not reflect normal play.
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, dealer)).isCanceled());
        assertTrue(dealer.interact(player, InteractionHand.MAIN_HAND).consumesAction());
        MerchantMenu menu = assertInstanceOf(MerchantMenu.class, player.containerMenu);
        assertEquals(22, menu.getOffers().size());
        // Selecting offer 0 and moving its cost items from the inventory into the payment slots
        // prepares the trade, and a quick move from result slot 2 takes the item.
        menu.setSelectionHint(0);
        menu.tryMoveItems(0);
        menu.clicked(2, 0, ClickType.QUICK_MOVE, player);
        assertEquals(1, count(player, MedievalItems.CALIDUMS_SWORD));
        // The single soul is used up by the trade.
        assertEquals(0, count(player, MedievalItems.CALIDUM_SOUL));
        player.closeContainer();
        // Counted after closing, so any ingots still in the payment slots have gone back to the
        // inventory: 3 given, 1 spent, 2 left.
        assertEquals(2, count(player, Items.NETHERITE_INGOT));
    }

    /** He arrives with two leashed armoured horses and a four-rocket show, and leaves with his horses when his stay is over. */
    @Test
    void visitBringsHorsesAndFireworksThenLeaves() {
        ServerLevel level = level("marketeer-visit");
        BlackMarketeerEntity dealer = MedievalEntities.BLACK_MARKETEER.spawn(level, new BlockPos(0, 64, 5), MobSpawnType.EVENT);
        // Starts the arrival show at once instead of waiting for a natural visit.
        dealer.celebrate();
        Set<Integer> rockets = new HashSet<>();
        for (int i = 0; i < 70; i++) {
            Launcher.get().tick(1);
            // Rocket ids go into a set on every tick, so a rocket alive across many ticks counts
            // once and one already gone is still counted.
            level.getEntitiesOfClass(FireworkRocketEntity.class, dealer.getBoundingBox().inflate(64), e -> true).forEach(r -> rockets.add(r.getId()));
        }
        assertEquals(4, rockets.size());
        // Only horses leashed to this dealer count, which leaves out any others nearby.
        List<Horse> horses = level.getEntitiesOfClass(Horse.class, dealer.getBoundingBox().inflate(16), h -> h.getLeashHolder() == dealer);
        assertEquals(2, horses.size());
        assertTrue(horses.stream().allMatch(h -> !h.getBodyArmorItem().isEmpty()));

        CompoundTag saved = new CompoundTag();
        dealer.save(saved);
        // A save and load round trip sets his remaining stay to 5 ticks, so the 10 ticks that
        // follow are enough for him to leave.
        saved.putInt("DespawnDelay", 5);
        dealer.load(saved);
        Launcher.get().tick(10);
        assertTrue(dealer.isRemoved());
        // The horses gathered earlier must be removed with him.
        assertTrue(horses.stream().allMatch(Horse::isRemoved));
    }
}
