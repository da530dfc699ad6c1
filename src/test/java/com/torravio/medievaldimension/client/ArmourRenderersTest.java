/*
 * Checks client rendering of the mod's armour, shield and horse drape by comparing the per-texture
 * vertex counts that EntityRenderersTest.draw reports for a player or a horse. wear fills head,
 * chest, legs and feet in that order from its arguments, then ticks once so the client sees the
 * change, then draws. Because only vertex counts are compared, the tests cover whether a texture
 * is drawn and how much geometry it gets.
 */
package com.torravio.medievaldimension.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.standin.Launcher;

class ArmourRenderersTest {
    private static final Launcher GAME = TestGame.boot();
    /**
     * Prefix shared by the keys of the mod's armour textures in the draw map.
     */
    private static final String ARMOR = "medievaldimension:textures/models/armor/";

    static Map<String, Integer> wear(ServerPlayer p, Item... pieces) {
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        // Slots beyond the given pieces are emptied, so wearing only a helmet leaves chest, legs
        // and feet bare.
        for (int i = 0; i < 4; i++) p.setItemSlot(slots[i], i < pieces.length ? new ItemStack(pieces[i]) : ItemStack.EMPTY);
        GAME.tick(1);
        return EntityRenderersTest.draw(p);
    }

    // Calidum armour glows, Percival armour draws the templar model per slot, the Percival shield and the Night's Cloth drape draw.
    @Test
    void armourRenderers() {
        ServerLevel level = EntityRenderersTest.level("armour-renderers");
        ServerPlayer wearer = GAME.login("Wearer");
        wearer.teleportTo(3.5, 1, 0.5);
        Map<String, Integer> calidum = wear(wearer, MedievalItems.CALIDUM_HELMET, MedievalItems.CALIDUM_CHESTPLATE, MedievalItems.CALIDUM_LEGGINGS, MedievalItems.CALIDUM_BOOTS);
        // Each glow texture must carry the same vertex count as its base layer, so the glow is
        // drawn over the same geometry.
        assertEquals(calidum.get(ARMOR + "calidum_layer_1.png"), calidum.get(ARMOR + "calidum_glow_1_0.png"));
        assertEquals(calidum.get(ARMOR + "calidum_layer_2.png"), calidum.get(ARMOR + "calidum_glow_2_0.png"));
        Map<String, Integer> templar = wear(wearer, MedievalItems.PERCIVAL_HELMET, MedievalItems.PERCIVAL_CHESTPLATE, MedievalItems.PERCIVAL_LEGGINGS, MedievalItems.PERCIVAL_BOOTS);
        int helmetOnly = wear(wearer, MedievalItems.PERCIVAL_HELMET).get(ARMOR + "percival_layer_1.png");
        // The templar layer 1 must use more vertices than the calidum layer 1, and the helmet
        // alone fewer than the full set, so the templar geometry grows with each slot worn.
        assertTrue(templar.get(ARMOR + "percival_layer_1.png") > calidum.get(ARMOR + "calidum_layer_1.png") && helmetOnly < templar.get(ARMOR + "percival_layer_1.png"));
        // With the off hand still empty the shield texture must be absent, so its later presence
        // comes from the shield being held.
        assertFalse(EntityRenderersTest.draw(wearer).containsKey("medievaldimension:textures/entity/shield/percival_shield.png"));
        wearer.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(MedievalItems.PERCIVAL_SHIELD));
        GAME.tick(1);
        assertTrue(EntityRenderersTest.draw(wearer).containsKey("medievaldimension:textures/entity/shield/percival_shield.png"));

        Horse horse = EntityType.HORSE.spawn(level, new BlockPos(-3, 1, 0), MobSpawnType.SPAWN_EGG);
        GAME.tick(1);
        // A plain horse draws exactly one texture before the drape is put on.
        assertEquals(1, EntityRenderersTest.draw(horse).size());
        horse.setBodyArmorItem(new ItemStack(MedievalItems.NIGHTS_CLOTH));
        GAME.tick(1);
        assertTrue(EntityRenderersTest.draw(horse).containsKey("medievaldimension:textures/entity/horse/armor/nights_cloth_drape.png"));
    }
}
