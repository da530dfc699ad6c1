/*
 * Checks client-side item behaviour: model properties while an item is in use, tooltip lines and
 * dye tints, and the sandworm tracker's pointing and beeping. start logs into a fresh world on a
 * stone block at the origin and stores the server player and client in static fields that every
 * helper reads, so each test must call it first. held puts an item in hotbar slot 0 and samples
 * one property before use, at each given tick while the right button is held, and once after
 * release. beeps counts the sounds played over a span of ticks.
 */
package com.torravio.medievaldimension.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalEntities;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.standin.Launcher;

class ClientItemsTest {
    private static final Launcher GAME = TestGame.boot();
    private static Minecraft mc;
    private static ServerPlayer sp;

    private static void start(String world) {
        sp = TestGame.server(world).getPlayerList().getPlayers().get(0);
        mc = GAME.minecraft;
        sp.serverLevel().setBlockAndUpdate(BlockPos.ZERO, Blocks.STONE.defaultBlockState());
        sp.teleportTo(0.5, 1, 0.5);
    }

    private static float prop(ResourceLocation id) {
        ItemStack held = mc.player.getMainHandItem();
        // Reads the property for whatever the client player holds in its main hand, passing seed
        // 0.
        return ItemProperties.getProperty(held, id).call(held, mc.level, mc.player, 0);
    }

    private static void hold(boolean down) {
        mc.mouseHandler.onPress(0, GLFW.GLFW_MOUSE_BUTTON_RIGHT, down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0);
    }

    /**
     * The tick values are offsets from the press, not gaps: with 4 and 8 it ticks 4 and then 4
     * more. The list holds ticks.length + 2 values.
     */
    private static List<Float> held(Item item, ResourceLocation id, int... ticks) {
        sp.getInventory().setItem(0, new ItemStack(item));
        GAME.tick(1);
        List<Float> out = new ArrayList<>(List.of(prop(id)));
        hold(true);
        int at = 0;
        for (int t : ticks) { GAME.tick(t - at); at = t; out.add(prop(id)); }
        hold(false);
        GAME.tick(1);
        out.add(prop(id));
        return out;
    }

    // Spin, mouth, throwing, pull, pulling and blocking follow the use of the held item.
    @Test
    void itemPropertiesFollowUse() {
        start("client-items-props");
        // Sixteen arrows in slot 8 give the bow ammunition, so it can be drawn.
        sp.getInventory().setItem(8, new ItemStack(Items.ARROW, 16));
        // Each list reads: before use, at each offset, then one tick after release. For example,
        // the maw's mouth reads 0.25 at 3 ticks, 0.5 at 15 and 1 after release.
        assertEquals(List.of(0F, 0.5F, 0F, 0F), held(MedievalItems.CALIDUMS_SWORD, MedievalDimension.id("spin"), 4, 8));
        assertEquals(List.of(0F, 0.25F, 0.5F, 1F), held(MedievalItems.SANDWORM_MAW, MedievalDimension.id("mouth"), 3, 15));
        assertEquals(List.of(0F, 1F, 0F), held(MedievalItems.NIGHT_SPEAR, MedievalDimension.id("throwing"), 2));
        // After 10 ticks the pull is 0.5, matching the bow's pull of use ticks divided by 20.
        assertEquals(List.of(0F, 0.5F, 0F), held(MedievalItems.SKELLY_BOW, ResourceLocation.withDefaultNamespace("pull"), 10));
        assertEquals(List.of(0F, 1F, 0F), held(MedievalItems.SKELLY_BOW, ResourceLocation.withDefaultNamespace("pulling"), 10));
        assertEquals(List.of(0F, 1F, 0F), held(MedievalItems.PERCIVAL_SHIELD, ResourceLocation.withDefaultNamespace("blocking"), 5));
    }

    // Extra tooltip lines after the name and live (n/4) set lines; the D. Jones dye tint.
    @Test
    void tooltipsAndTint() {
        start("client-items-tips");
        List<String> capsa = Screen.getTooltipFromItem(mc, new ItemStack(MedievalItems.CAPSA)).stream().map(Component::getString).toList();
        // Entry 0 is the item name, so entries 1 and 2 are the added lines.
        assertEquals(List.of("Holds scrolls in six pouches", "Right-click in your inventory to put scrolls in or take them out"), capsa.subList(1, 3));
        sp.setItemSlot(EquipmentSlot.HEAD, new ItemStack(MedievalItems.D_JONES_HELMET));
        sp.setItemSlot(EquipmentSlot.FEET, new ItemStack(MedievalItems.D_JONES_BOOTS));
        GAME.tick(1);
        List<Component> tip = Screen.getTooltipFromItem(mc, new ItemStack(MedievalItems.D_JONES_CHESTPLATE));
        // With the helmet and boots worn, the chestplate tooltip reads 2/4 in gray. The count
        // comes from the pieces worn, not from the stack shown, and with all four worn it reads
        // 4/4 in gold.
        assertEquals("(2/4) Set bonus: arrows deal a quarter more damage", tip.get(tip.size() - 1).getString());
        assertEquals(ChatFormatting.GRAY.getColor(), tip.get(tip.size() - 1).getStyle().getColor());
        sp.setItemSlot(EquipmentSlot.CHEST, new ItemStack(MedievalItems.D_JONES_CHESTPLATE));
        sp.setItemSlot(EquipmentSlot.LEGS, new ItemStack(MedievalItems.D_JONES_LEGGINGS));
        GAME.tick(1);
        tip = Screen.getTooltipFromItem(mc, new ItemStack(MedievalItems.D_JONES_BOOTS));
        assertEquals("(4/4) Set bonus: arrows deal a quarter more damage", tip.get(tip.size() - 1).getString());
        assertEquals(ChatFormatting.GOLD.getColor(), tip.get(tip.size() - 1).getStyle().getColor());
        // An item without extra lines shows only its name.
        assertEquals(1, Screen.getTooltipFromItem(mc, new ItemStack(MedievalItems.NICKEL_HELMET)).size());

        ItemStack helmet = new ItemStack(MedievalItems.D_JONES_HELMET);
        // Layer 0 is tinted with the dye colour at full alpha. Without a dye the tint is
        // 0xFFA06540, and layer 1 stays white.
        assertEquals(0xFF000000 | helmet.get(DataComponents.DYED_COLOR).rgb(), mc.getItemColors().getColor(helmet, 0));
        helmet.remove(DataComponents.DYED_COLOR);
        assertEquals(0xFFA06540, mc.getItemColors().getColor(helmet, 0));
        helmet.set(DataComponents.DYED_COLOR, new DyedItemColor(0x3355AA, true));
        assertEquals(List.of(0xFF3355AA, 0xFFFFFFFF), List.of(mc.getItemColors().getColor(helmet, 0), mc.getItemColors().getColor(helmet, 1)));
    }

    // The tracker points at the nearest worm within 128 blocks and beeps faster as it nears.
    @Test
    void trackerPointsAndBeeps() {
        start("client-items-tracker");
        // In creative the player is not a target for the worms spawned here.
        sp.setGameMode(GameType.CREATIVE);
        sp.getInventory().setItem(0, new ItemStack(MedievalItems.SANDWORM_TRACKER));
        BlockPos at = sp.blockPosition();
        // Stone under x −100, 12 and 140 gives each worm a floor.
        for (int x : new int[] {-100, 12, 140}) sp.serverLevel().setBlockAndUpdate(at.offset(x, -1, 0), Blocks.STONE.defaultBlockState());
        GAME.tick(10);
        assertNull(ClientHooks.trackedWorm);
        var far = MedievalEntities.SANDWORM.spawn(sp.serverLevel(), at.offset(140, 0, 0), MobSpawnType.SPAWN_EGG);
        GAME.tick(10);
        // The worm at 140 blocks lies beyond the 128-block reach, so nothing is tracked and no
        // beeps play.
        assertNull(ClientHooks.trackedWorm, "beyond 128 blocks");
        assertEquals(0, beeps(40));
        var west = MedievalEntities.SANDWORM.spawn(sp.serverLevel(), at.offset(-100, 0, 0), MobSpawnType.SPAWN_EGG);
        GAME.tick(10);
        // The worm at 100 blocks west is tracked by its block position.
        assertEquals(west.blockPosition(), ClientHooks.trackedWorm);
        float angleWest = prop(ResourceLocation.withDefaultNamespace("angle"));
        int slow = beeps(120);
        MedievalEntities.SANDWORM.spawn(sp.serverLevel(), at.offset(12, 0, 0), MobSpawnType.SPAWN_EGG);
        GAME.tick(10);
        // The worm 12 blocks east becomes the nearest, and the angle differs by 0.5, half a turn,
        // from the west reading.
        assertEquals(0.5F, Math.abs(prop(ResourceLocation.withDefaultNamespace("angle")) - angleWest), 0.01F, "east is opposite west");
        int fast = beeps(120);
        // At 100 blocks there must be at least 3 beeps in 120 ticks; at 12 blocks there must be
        // more than twice as many.
        assertTrue(slow >= 3 && fast > 2 * slow, slow + " then " + fast);
        far.discard();
    }

    private static int beeps(int ticks) {
        int before = mc.getSoundManager().played().size();
        GAME.tick(ticks);
        // Counts the sounds played during the ticks, as the difference in the length of the played
        // list.
        return mc.getSoundManager().played().size() - before;
    }
}
