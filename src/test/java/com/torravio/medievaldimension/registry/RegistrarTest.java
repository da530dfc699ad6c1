/*
 * Boots the game once and checks what the mod put into the built-in registries. It checks entry
 * counts, single keys in several other registries, and, by reflection, the item and armor material
 * fields of the mod's holder classes. It ends by filling the mod's main creative tab and comparing
 * it with the mod's items.
 */
package com.torravio.medievaldimension.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.TestGame;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** What Registrar and the material holders put in the registries. */
class RegistrarTest {
    /**
     * Counts keys in the mod's namespace only and ignores the path, so a registry holding
     * minecraft:stone and two ids under MOD_ID gives 2.
     */
    private static long ours(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(MedievalDimension.MOD_ID)).count();
    }

    @Test
    void registriesHoldTheModsContent() throws Exception {
        TestGame.boot();
        assertEquals(7, ours(BuiltInRegistries.BLOCK));
        // Only entries that are BlockItems count here, so plain mod items leave this figure
        // unchanged.
        assertEquals(5, BuiltInRegistries.ITEM.entrySet().stream().filter(e -> e.getKey().location()
                .getNamespace().equals(MedievalDimension.MOD_ID) && e.getValue() instanceof BlockItem).count());
        assertEquals(16, ours(BuiltInRegistries.ENTITY_TYPE));
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(MedievalDimension.id("throne_marker")));
        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(MedievalDimension.id("scroll")));
        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(MedievalDimension.id("capsa_selected")));
        assertTrue(BuiltInRegistries.MENU.containsKey(MedievalDimension.id("capsa")));
        assertTrue(BuiltInRegistries.POINT_OF_INTEREST_TYPE.containsKey(MedievalDimension.id("medieval_portal")));
        assertTrue(BuiltInRegistries.DENSITY_FUNCTION_TYPE.containsKey(MedievalDimension.id("cellular")));
        assertTrue(BuiltInRegistries.STRUCTURE_PROCESSOR.containsKey(MedievalDimension.id("below_surface")));
        assertTrue(BuiltInRegistries.STRUCTURE_PROCESSOR.containsKey(MedievalDimension.id("mound_trim")));

        for (Field f : MedievalItems.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && Item.class.isAssignableFrom(f.getType())) {
                // A field named, say, IRON_CROWN must be registered as iron_crown. Locale.ROOT
                // keeps the lowercasing independent of the machine's locale, and assertSame
                // demands the very object, not an equal one.
                assertSame(f.get(null), BuiltInRegistries.ITEM.get(MedievalDimension.id(f.getName().toLowerCase(Locale.ROOT))), f.getName());
            }
        }
        for (Field f : MedievalMaterials.class.getDeclaredFields()) {
            // The declared type must be Holder itself. getKey yields null for a material that was
            // never registered, and that fails the check.
            if (f.getType() == Holder.class) {
                Holder<?> holder = (Holder<?>) f.get(null);
                assertTrue(BuiltInRegistries.ARMOR_MATERIAL.getKey((net.minecraft.world.item.ArmorMaterial) holder.value()) != null, f.getName());
            }
        }

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(MedievalDimension.id("main"));
        // buildContents fills the list that getDisplayItems reads, so it must run first. The
        // display parameters are the vanilla feature set and false for the permission flag.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.VANILLA_SET, false));
        List<Item> shown = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
        // Together with the namespace check on the next line, this means the tab shows as many
        // stacks as the mod has items and nothing from other namespaces.
        assertEquals(ours(BuiltInRegistries.ITEM), shown.size());
        assertTrue(shown.stream().allMatch(i -> BuiltInRegistries.ITEM.getKey(i).getNamespace().equals(MedievalDimension.MOD_ID)));
    }
}
