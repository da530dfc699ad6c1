/*
 * Defines the tool tiers and armour materials that the mod's items are built from. Tools is an
 * enum of Tier values whose getters return the constructor arguments. Each armour Holder is
 * registered into the built-in armour material registry as its static field initialises, so the
 * first use of this class performs all of those registrations. Repair ingredients are suppliers
 * that read MedievalItems or vanilla Items only when they are asked for. Armour durability figures
 * sit beside the materials as int constants, since ArmorMaterial has no durability field.
 */
package com.torravio.medievaldimension.registry;

import com.torravio.medievaldimension.MedievalDimension;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public final class MedievalMaterials {
    private MedievalMaterials() {
    }

    public static final int NICKEL_DURABILITY = 18;
    public static final int FORGED_STEEL_DURABILITY = 25;
    public static final int FIRE_OPAL_DURABILITY = 40;

    /**
     * Each constant's arguments run uses, mining speed, attack damage bonus, enchantability, the
     * tag of blocks it cannot harvest, then the repair supplier; NICKEL, for example, gives 320
     * uses, speed 6.5, a 2.25 damage bonus and enchantability 14.
     */
    public enum Tools implements Tier {
        NICKEL(320, 6.5f, 2.25f, 14, BlockTags.INCORRECT_FOR_IRON_TOOL,
                () -> Ingredient.of(MedievalItems.NICKEL_INGOT)),
        FORGED_STEEL(900, 7.0f, 2.5f, 12, BlockTags.INCORRECT_FOR_IRON_TOOL,
                () -> Ingredient.of(MedievalItems.FORGED_STEEL)),
        /**
         * FIRE_OPAL and CALIDUM share the netherite harvesting tag and the fire opal repair item,
         * and differ only in uses (2200 against 2400) and damage bonus (4.5 against 5.0).
         */
        FIRE_OPAL(2200, 9.5f, 4.5f, 16, BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
                () -> Ingredient.of(MedievalItems.FIRE_OPAL)),
        CALIDUM(2400, 9.5f, 5.0f, 16, BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
                () -> Ingredient.of(MedievalItems.FIRE_OPAL));

        private final int durability;
        private final int enchantability;
        private final float speed;
        private final float damage;
        private final TagKey<Block> incorrectForDrops;
        /**
         * Held as a supplier so that building an enum constant never reads a MedievalItems field;
         * the item is looked up only when getRepairIngredient runs.
         */
        private final Supplier<Ingredient> repair;

        /**
         * The parameter order differs from the field declaration order, and speed and damage are
         * both floats, so swapping them in a constant still compiles and silently changes the
         * tier.
         */
        Tools(final int durability, final float speed, final float damage, final int enchantability,
              final TagKey<Block> incorrectForDrops, final Supplier<Ingredient> repair) {
            this.durability = durability;
            this.speed = speed;
            this.damage = damage;
            this.enchantability = enchantability;
            this.incorrectForDrops = incorrectForDrops;
            this.repair = repair;
        }

        @Override
        public int getUses() {
            return this.durability;
        }

        @Override
        public float getSpeed() {
            return this.speed;
        }

        @Override
        public float getAttackDamageBonus() {
            return this.damage;
        }

        /**
         * Blocks in this tag give no drops when mined with a tool of this tier: the iron tag for
         * NICKEL and FORGED_STEEL, the netherite tag for the other two.
         */
        @Override
        public TagKey<Block> getIncorrectBlocksForDrops() {
            return this.incorrectForDrops;
        }

        @Override
        public int getEnchantmentValue() {
            return this.enchantability;
        }

        @Override
        public Ingredient getRepairIngredient() {
            // Evaluates the supplier on each call, so each call builds a new Ingredient.
            return this.repair.get();
        }
    }

    /* Armour. Protection points per piece: helmet, chestplate, leggings, boots. */
    public static final Holder<ArmorMaterial> NICKEL_ARMOR = armor("nickel", "nickel", 2, 6, 5, 2, 10, 0.5f, 0.0f,
            SoundEvents.ARMOR_EQUIP_IRON, () -> Ingredient.of(MedievalItems.NICKEL_INGOT));
    /**
     * Same texture, protection, sound and repair as NICKEL_ARMOR, but registered under its own id
     * built from "nickel_leggings"; the FORGED_STEEL and FIRE_OPAL pairs below follow the same
     * pattern.
     */
    public static final Holder<ArmorMaterial> NICKEL_LEGGINGS_ARMOR = armor("nickel_leggings", "nickel", 2, 6, 5, 2, 10, 0.5f, 0.0f,
            SoundEvents.ARMOR_EQUIP_IRON, () -> Ingredient.of(MedievalItems.NICKEL_INGOT));
    public static final Holder<ArmorMaterial> FORGED_STEEL_ARMOR = armor("forged_steel", "forged_steel", 2, 7, 6, 2, 10, 1.0f, 0.0f,
            SoundEvents.ARMOR_EQUIP_IRON, () -> Ingredient.of(MedievalItems.FORGED_STEEL));
    public static final Holder<ArmorMaterial> FORGED_STEEL_LEGGINGS_ARMOR = armor("forged_steel_leggings", "forged_steel", 2, 7, 6, 2, 10, 1.0f, 0.0f,
            SoundEvents.ARMOR_EQUIP_IRON, () -> Ingredient.of(MedievalItems.FORGED_STEEL));
    /**
     * Across nickel, forged steel and fire opal, toughness rises 0.5, 1.0, 3.5, and only fire opal
     * adds knockback resistance (0.1) and the netherite equip sound.
     */
    public static final Holder<ArmorMaterial> FIRE_OPAL_ARMOR = armor("fire_opal", "fire_opal", 3, 8, 6, 3, 16, 3.5f, 0.1f,
            SoundEvents.ARMOR_EQUIP_NETHERITE, () -> Ingredient.of(MedievalItems.FIRE_OPAL));
    public static final Holder<ArmorMaterial> FIRE_OPAL_LEGGINGS_ARMOR = armor("fire_opal_leggings", "fire_opal", 3, 8, 6, 3, 16, 3.5f, 0.1f,
            SoundEvents.ARMOR_EQUIP_NETHERITE, () -> Ingredient.of(MedievalItems.FIRE_OPAL));

    /* Percival's mail (diamond repair) and Calidum (netherite repair). */
    public static final Holder<ArmorMaterial> PERCIVAL_ARMOR =
            armor("percival", "percival", 3, 8, 6, 3, 10, 2.0f, 0.0f,
                    SoundEvents.ARMOR_EQUIP_DIAMOND,
                    () -> Ingredient.of(Items.DIAMOND));
    /**
     * Same protection spread as PERCIVAL_ARMOR (3, 8, 6, 3), but with enchantability 15, toughness
     * 3.0 and 0.1 knockback resistance, repaired with netherite ingots.
     */
    public static final Holder<ArmorMaterial> CALIDUM_ARMOR =
            armor("calidum", "calidum", 3, 8, 6, 3, 15, 3.0f, 0.1f,
                    SoundEvents.ARMOR_EQUIP_NETHERITE,
                    () -> Ingredient.of(Items.NETHERITE_INGOT));
    public static final int PERCIVAL_DURABILITY = 33;
    public static final int CALIDUM_DURABILITY = 37;

    /* The Night Rider's mail. Iron repair. */
    public static final Holder<ArmorMaterial> NIGHT_RIDER_ARMOR = armor("night_rider", "night_rider", 1, 5, 4, 1, 12, 0.0f, 0.0f,
            SoundEvents.ARMOR_EQUIP_CHAIN, () -> Ingredient.of(Items.IRON_INGOT));
    public static final int NIGHT_RIDER_DURABILITY = 15;

    /* Leather outfit: a dyeable base layer and an undyed overlay. */
    public static final Holder<ArmorMaterial> D_JONES_ARMOR = Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL, MedievalDimension.id("d_jones"), new ArmorMaterial(
            defense(2, 6, 5, 2), 9,
            SoundEvents.ARMOR_EQUIP_LEATHER, (() -> Ingredient.of(Items.LEATHER)),
            List.of(new ArmorMaterial.Layer(MedievalDimension.id("d_jones"), "", true),
                    new ArmorMaterial.Layer(MedievalDimension.id("d_jones"), "_overlay", false)),
            0.0f, 0.0f
    ));
    public static final int D_JONES_DURABILITY = 15;
    /* Night's cloth: light leather-repaired armour with its own body protection value. */
    public static final Holder<ArmorMaterial> NIGHTS_CLOTH_ARMOR = Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL, MedievalDimension.id("nights_cloth"), new ArmorMaterial(
            defense(1, 3, 2, 1, 7), 15,
            SoundEvents.ARMOR_EQUIP_LEATHER, (() -> Ingredient.of(Items.LEATHER)),
            List.of(new ArmorMaterial.Layer(MedievalDimension.id("nights_cloth"))),
            0.0f, 0.0f
    ));

    public static final int D_JONES_BANDANA = 12415857;
    public static final int D_JONES_SHIRT = 12477281;

    /* Per-slot protection; the body slot takes the chestplate value unless given. */
    private static EnumMap<ArmorItem.Type, Integer> defense(final int helmet, final int chest,
                                                            final int legs, final int boots) {
        // The body slot copies the chestplate value, so defense(2, 6, 5, 2) gives body 6.
        return defense(helmet, chest, legs, boots, chest);
    }

    /**
     * Puts an entry for each of the five slot types; NIGHTS_CLOTH_ARMOR passes a body value of 7
     * while its chestplate stays at 3.
     */
    private static EnumMap<ArmorItem.Type, Integer> defense(final int helmet, final int chest,
                                                            final int legs, final int boots, final int body) {
        final var defense = new EnumMap<ArmorItem.Type, Integer>(ArmorItem.Type.class);
        defense.put(ArmorItem.Type.HELMET, helmet);
        defense.put(ArmorItem.Type.CHESTPLATE, chest);
        defense.put(ArmorItem.Type.LEGGINGS, legs);
        defense.put(ArmorItem.Type.BOOTS, boots);
        defense.put(ArmorItem.Type.BODY, body);
        return defense;
    }

    /* Registers an armour material with a single texture layer. */
    private static Holder<ArmorMaterial> armor(final String name, final String look,
                                               final int helmet, final int chest, final int legs, final int boots, final int enchantability,
                                               final float toughness, final float knockbackResistance,
                                               final Holder<SoundEvent> sound, final Supplier<Ingredient> repair) {
        // Builds the same map as the four-argument defense, with the body slot copying the
        // chestplate value.
        final var defense = new EnumMap<ArmorItem.Type, Integer>(ArmorItem.Type.class);
        defense.put(ArmorItem.Type.HELMET, helmet);
        defense.put(ArmorItem.Type.CHESTPLATE, chest);
        defense.put(ArmorItem.Type.LEGGINGS, legs);
        defense.put(ArmorItem.Type.BOOTS, boots);
        defense.put(ArmorItem.Type.BODY, chest);

        /* A look of "ns:path" names the texture directly; otherwise it is one of ours. */
        final var texture = look.contains(":")
                ? ResourceLocation.parse(look)
                : MedievalDimension.id(look);

        // The registry id comes from name and the texture from look, so armor("nickel_leggings",
        // "nickel", ...) registers a second material that draws the nickel texture; the
        // registration happens here, during static field initialisation.
        return Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL, MedievalDimension.id(name),
                new ArmorMaterial(defense, enchantability, sound, repair,
                        List.of(new ArmorMaterial.Layer(texture)), toughness, knockbackResistance));
    }
}
