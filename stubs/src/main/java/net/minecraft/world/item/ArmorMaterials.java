// Stand-in of Minecraft's net.minecraft.world.item.ArmorMaterials for this project.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.crafting.Ingredient;

public class ArmorMaterials {
    public static final Holder<ArmorMaterial> LEATHER = register("leather", 1, 3, 2, 1, 3, 15, SoundEvents.ARMOR_EQUIP_LEATHER, 0.0F, () -> Ingredient.of(Items.LEATHER), true);
    public static final Holder<ArmorMaterial> IRON = register("iron", 2, 6, 5, 2, 5, 9, SoundEvents.ARMOR_EQUIP_IRON, 0.0F, () -> Ingredient.of(Items.IRON_INGOT), false);
    /**
     * Gold here uses the iron equip sound, a helmet defense of 1 and an empty repair ingredient,
     * unlike Minecraft, where gold has its own equip sound, a helmet defense of 2 and is repaired
     * with gold ingots.
     */
    public static final Holder<ArmorMaterial> GOLD = register("gold", 1, 5, 3, 1, 7, 25, SoundEvents.ARMOR_EQUIP_IRON, 0.0F, () -> Ingredient.EMPTY, false);
    public static final Holder<ArmorMaterial> DIAMOND = register("diamond", 3, 8, 6, 3, 11, 10, SoundEvents.ARMOR_EQUIP_DIAMOND, 2.0F, () -> Ingredient.of(Items.DIAMOND), false);

    private static Holder<ArmorMaterial> register(String name, int boots, int chest, int legs, int helmet, int body, int enchantment,
            Holder<SoundEvent> sound, float toughness, Supplier<Ingredient> repair, boolean dyeable) {
        EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
        defense.put(ArmorItem.Type.BOOTS, boots);
        defense.put(ArmorItem.Type.LEGGINGS, legs);
        defense.put(ArmorItem.Type.CHESTPLATE, chest);
        defense.put(ArmorItem.Type.HELMET, helmet);
        defense.put(ArmorItem.Type.BODY, body);
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        List<ArmorMaterial.Layer> layers = dyeable ? List.of(new ArmorMaterial.Layer(id, "", true), new ArmorMaterial.Layer(id, "_overlay", false)) : List.of(new ArmorMaterial.Layer(id));
        return Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL, id, new ArmorMaterial(defense, enchantment, sound, repair, layers, toughness, 0.0F));
    }
}
