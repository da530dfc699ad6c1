/*
 * Runs a booted client game and checks rendering through what the renderers produce. First-person
 * item vertices are captured from the render buffers before and after a swing. The third-person
 * arm pose is read from the player model after drawing. A re-equip dip is detected by changing the
 * held stack's damage and comparing vertices. Armour textures are collected while the Night Rider
 * set is worn, with and without sneaking. Every helper shares the statically booted GAME and moves
 * time forward by ticks, so each state change is followed by ticks before it is drawn.
 */
package com.torravio.medievaldimension.mixin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.client.EntityRenderersTest;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.standin.Launcher;

class ClientMixinsTest {
    /**
     * Booted once when the class loads. Every helper ticks and draws this same game.
     */
    private static final Launcher GAME = TestGame.boot();
    private static final String ARMOR = "medievaldimension:textures/models/armor/";

    private static Map<String, Integer> wear(ServerPlayer p, Item... pieces) {
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        // Slots are filled head, chest, legs, feet from the pieces given, and missing ones are
        // cleared. Three pieces therefore leave the feet empty.
        for (int i = 0; i < 4; i++) p.setItemSlot(slots[i], i < pieces.length ? new ItemStack(pieces[i]) : ItemStack.EMPTY);
        // One tick lets the equipment change reach the client before drawing.
        GAME.tick(1);
        return EntityRenderersTest.draw(p);
    }

    private static List<BufferBuilder.Vertex> firstPerson(Item item) {
        Minecraft mc = GAME.minecraft;
        // Flushes anything already buffered, so that the builders read below come from the frame
        // rendered next.
        mc.renderBuffers().bufferSource().endBatch();
        mc.gameRenderer.render(DeltaTracker.ZERO, true);
        // Picks the builder whose texture ends with "item/" plus the item's registry path, for
        // example "item/night_spear". It throws if the item was not drawn.
        return mc.renderBuffers().bufferSource().startedBuilders.entrySet().stream()
                .filter(e -> String.valueOf(e.getKey().texture()).endsWith("item/" + BuiltInRegistries.ITEM.getKey(item).getPath())).findFirst().orElseThrow().getValue().vertices();
    }

    private static float arm(ServerPlayer p) {
        EntityRenderersTest.draw(p);
        Minecraft mc = GAME.minecraft;
        // The client-side entity with the server player's id, drawn by its living-entity renderer.
        var renderer = (LivingEntityRenderer<?, ?>) mc.getEntityRenderDispatcher().getRenderer(mc.level.getEntity(p.getId()));
        // The model's rightArm.z is read right after drawing, when the renderer has posed it.
        return ((HumanoidModel<?>) renderer.getModel()).rightArm.z;
    }

    // How the first-person vertices of the held item move between rest and four ticks into a swing, in thousandths.
    private static Set<List<Integer>> swingMoves(ServerPlayer me, Item item) {
        // Ten ticks let the equip animation settle before the rest frame is captured.
        me.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        GAME.tick(10);
        // Copied so the rest snapshot does not follow the buffers of the next render.
        List<BufferBuilder.Vertex> idle = List.copyOf(firstPerson(item));
        GAME.minecraft.player.swing(InteractionHand.MAIN_HAND);
        GAME.tick(4);
        List<BufferBuilder.Vertex> swung = firstPerson(item);
        Set<List<Integer>> moves = new HashSet<>();
        // Vertices are paired by index, so both frames must draw the same vertices in the same
        // order. A shift of −0.4 in z becomes −400. A pure translation gives one distinct triple,
        // and any rotation gives several.
        for (int i = 0; i < idle.size(); i++) moves.add(List.of(Math.round((swung.get(i).x() - idle.get(i).x()) * 1000),
                Math.round((swung.get(i).y() - idle.get(i).y()) * 1000), Math.round((swung.get(i).z() - idle.get(i).z()) * 1000)));
        return moves;
    }

    // The spear pokes forward in first and third person where a stone sword swings, without a re-equip dip; a sneaking Night Rider's armour is hidden.
    @Test
    void spearPokeAndHiddenArmour() {
        // "me" is the first player of the armour-poses level. "other" stands 3.5 blocks away, so
        // it can be drawn in third person.
        ServerPlayer me = EntityRenderersTest.level("armour-poses").getServer().getPlayerList().getPlayers().get(0);
        ServerPlayer other = GAME.login("Other");
        other.teleportTo(3.5, 1, 0.5);
        Set<List<Integer>> sword = swingMoves(me, Items.STONE_SWORD);
        Set<List<Integer>> spear = swingMoves(me, MedievalItems.NIGHT_SPEAR);
        assertTrue(sword.size() > 1, "the sword turns over its swing: " + sword);
        assertEquals(1, spear.size(), "the spear moves as one: " + spear);
        // Below −300 means every vertex moved more than 0.3 toward negative z.
        assertTrue(spear.iterator().next().get(2) < -300, "thrust forward: " + spear);

        Map<Item, Float> arms = new HashMap<>();
        for (Item item : List.of(Items.STONE_SWORD, MedievalItems.NIGHT_SPEAR)) {
            me.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
            GAME.tick(10);
            List<BufferBuilder.Vertex> held = List.copyOf(firstPerson(item));
            // Changing the damage alters the held stack. Two ticks later, only the spear is
            // expected to render exactly as before.
            me.getMainHandItem().setDamageValue(3);
            GAME.tick(2);
            assertEquals(item == MedievalItems.NIGHT_SPEAR, held.equals(firstPerson(item)), item + " re-equip dip");
            other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
            GAME.tick(10);
            other.swing(InteractionHand.MAIN_HAND);
            GAME.tick(4);
            // The arm is measured four ticks into other's swing, the same moment used for first
            // person.
            arms.put(item, arm(other));
        }
        // The spear's right arm z must sit more than 3 below the sword's.
        assertTrue(arms.get(MedievalItems.NIGHT_SPEAR) < arms.get(Items.STONE_SWORD) - 3.0F, "the spear arm reaches forward: " + arms);

        assertTrue(wear(other, MedievalItems.NIGHT_RIDER_HELMET, MedievalItems.NIGHT_RIDER_CHESTPLATE, MedievalItems.NIGHT_RIDER_LEGGINGS,
                MedievalItems.NIGHT_RIDER_BOOTS).containsKey(ARMOR + "night_rider_layer_1.png"));
        other.setShiftKeyDown(true);
        GAME.tick(1);
        Map<String, Integer> sneaking = EntityRenderersTest.draw(other);
        // With all four Night Rider pieces worn, sneaking hides every texture under the mod's
        // armour folder.
        assertTrue(sneaking.keySet().stream().noneMatch(t -> t.startsWith(ARMOR)), sneaking.toString());
        // Only three pieces, since wear clears the feet slot. other is still sneaking here.
        wear(other, MedievalItems.NIGHT_RIDER_HELMET, MedievalItems.NIGHT_RIDER_CHESTPLATE, MedievalItems.NIGHT_RIDER_LEGGINGS);
        assertTrue(EntityRenderersTest.draw(other).containsKey(ARMOR + "night_rider_layer_1.png"), "three pieces: no set bonus");
    }
}
