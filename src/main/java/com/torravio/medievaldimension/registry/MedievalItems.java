/*
 * Builds every item of the mod as a static final field, created in declaration order the first
 * time the class is initialized. Plain items take fresh properties from settings(), while tools
 * and armor go through small factory methods that fix per-kind attack values or scale a durability
 * multiplier per armor slot. The fire-opal set spells its constructors out inline so it can add
 * fire resistance. Reading a MedievalEntities or MedievalMaterials field forces that class to
 * initialize first, so those values exist before any item here is built.
 */
package com.torravio.medievaldimension.registry;

import com.torravio.medievaldimension.item.CalidumsSwordItem;
import com.torravio.medievaldimension.item.CapsaItem;
import com.torravio.medievaldimension.item.NightSpearItem;
import com.torravio.medievaldimension.item.PercivalShieldItem;
import com.torravio.medievaldimension.item.SandwormMawItem;
import com.torravio.medievaldimension.item.ScrollItem;
import com.torravio.medievaldimension.item.SkellyBowItem;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.AnimalArmorItem;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.ItemContainerContents;

public class MedievalItems {
    /**
     * Each spawn egg passes its entity type, then a base color and a spot color as 0xRRGGBB ints,
     * so the eggs differ only in those two colors.
     */
    public static final Item PEASANT_SPAWN_EGG = new SpawnEggItem(MedievalEntities.PEASANT, 0x8B6B3E, 0xD9C8A0, new Item.Properties());
    public static final Item KNIGHT_SPAWN_EGG = new SpawnEggItem(MedievalEntities.KNIGHT, 0x9A9A9A, 0x2F3F7A, new Item.Properties());
    public static final Item BANDIT_SPAWN_EGG = new SpawnEggItem(MedievalEntities.BANDIT, 0x3B2A1E, 0x7A1E1E, new Item.Properties());
    public static final Item BASIC_KNIGHT_BOSS_SPAWN_EGG = new SpawnEggItem(MedievalEntities.BASIC_KNIGHT_BOSS, 0x5A5F66, 0xB02020, new Item.Properties());
    public static final Item PIRATE_BOSS_SPAWN_EGG = new SpawnEggItem(MedievalEntities.PIRATE_BOSS, 0x3B2A1E, 0xC9A227, new Item.Properties());
    public static final Item SANDWORM_SPAWN_EGG = new SpawnEggItem(MedievalEntities.SANDWORM, 0xC8A86B, 0x8B2E2E, new Item.Properties());
    public static final Item LAVA_BOSS_SPAWN_EGG = new SpawnEggItem(MedievalEntities.LAVA_BOSS, 0x2A1A14, 0xFF6A00, new Item.Properties());
    public static final Item RIDER_OF_THE_NIGHT_SPAWN_EGG = new SpawnEggItem(MedievalEntities.RIDER_OF_THE_NIGHT, 0x1C1C1E, 0x4B3272, new Item.Properties());
    public static final Item SHIPMATE_SPAWN_EGG = new SpawnEggItem(MedievalEntities.SHIPMATE, 0x3A3F45, 0x8B1A1A, new Item.Properties());
    public static final Item MEDIEVAL_SKELETON_SPAWN_EGG = new SpawnEggItem(MedievalEntities.MEDIEVAL_SKELETON, 0xC9C4B4, 0x5A5F66, new Item.Properties());
    public static final Item MEDIEVAL_ZOMBIE_SPAWN_EGG = new SpawnEggItem(MedievalEntities.MEDIEVAL_ZOMBIE, 0x6E8F5A, 0x5A5F66, new Item.Properties());
    public static final Item BLACK_MARKETEER_SPAWN_EGG = new SpawnEggItem(MedievalEntities.BLACK_MARKETEER, 0x1E1A17, 0xC9A227, new Item.Properties());

    /**
     * These materials are bare items with default properties; they stack to 64 and have no
     * durability.
     */
    public static final Item RAW_NICKEL = new Item(settings());
    public static final Item NICKEL_INGOT = new Item(settings());
    public static final Item NICKEL_NUGGET = new Item(settings());
    public static final Item MOLTEN_IRON = new Item(settings());
    public static final Item FORGED_STEEL = new Item(settings());
    /**
     * Through the helpers every tier gets the same sword, pickaxe and shovel numbers, so only the
     * axe and hoe damage and speed are tuned per tier here.
     */
    public static final Item NICKEL_SWORD = sword(MedievalMaterials.Tools.NICKEL);
    public static final Item NICKEL_PICKAXE = pickaxe(MedievalMaterials.Tools.NICKEL);
    /**
     * The speed value is added to the player's base attack speed of 4.0, so -3.1 gives 0.9 swings
     * per second, and the 6.0 damage is added on top of the tier's own bonus.
     */
    public static final Item NICKEL_AXE = axe(MedievalMaterials.Tools.NICKEL, 6.0F, -3.1F);
    public static final Item NICKEL_SHOVEL = shovel(MedievalMaterials.Tools.NICKEL);
    /**
     * A speed of -1.0 leaves 3.0 swings per second, while the negative damage offsets the tier's
     * attack bonus so the hoe hits weakly.
     */
    public static final Item NICKEL_HOE = hoe(MedievalMaterials.Tools.NICKEL, -2.0F, -1.0F);
    public static final Item NICKEL_HELMET = armor(MedievalMaterials.NICKEL_ARMOR, ArmorItem.Type.HELMET, MedievalMaterials.NICKEL_DURABILITY);
    public static final Item NICKEL_CHESTPLATE = armor(MedievalMaterials.NICKEL_ARMOR, ArmorItem.Type.CHESTPLATE, MedievalMaterials.NICKEL_DURABILITY);
    /**
     * Leggings take their own material holder while the other three pieces share one; all four
     * still use the same durability multiplier.
     */
    public static final Item NICKEL_LEGGINGS = armor(MedievalMaterials.NICKEL_LEGGINGS_ARMOR, ArmorItem.Type.LEGGINGS, MedievalMaterials.NICKEL_DURABILITY);
    public static final Item NICKEL_BOOTS = armor(MedievalMaterials.NICKEL_ARMOR, ArmorItem.Type.BOOTS, MedievalMaterials.NICKEL_DURABILITY);

    public static final Item FORGED_STEEL_SWORD = sword(MedievalMaterials.Tools.FORGED_STEEL);
    public static final Item FORGED_STEEL_PICKAXE = pickaxe(MedievalMaterials.Tools.FORGED_STEEL);
    /**
     * Speed -3.05 gives 0.95 swings per second, slightly faster than the nickel axe's 0.9.
     */
    public static final Item FORGED_STEEL_AXE = axe(MedievalMaterials.Tools.FORGED_STEEL, 6.0F, -3.05F);
    public static final Item FORGED_STEEL_SHOVEL = shovel(MedievalMaterials.Tools.FORGED_STEEL);
    /**
     * Speed -0.5 leaves 3.5 swings per second.
     */
    public static final Item FORGED_STEEL_HOE = hoe(MedievalMaterials.Tools.FORGED_STEEL, -2.5F, -0.5F);
    public static final Item FORGED_STEEL_HELMET = armor(MedievalMaterials.FORGED_STEEL_ARMOR, ArmorItem.Type.HELMET, MedievalMaterials.FORGED_STEEL_DURABILITY);
    public static final Item FORGED_STEEL_CHESTPLATE = armor(MedievalMaterials.FORGED_STEEL_ARMOR, ArmorItem.Type.CHESTPLATE, MedievalMaterials.FORGED_STEEL_DURABILITY);
    public static final Item FORGED_STEEL_LEGGINGS = armor(MedievalMaterials.FORGED_STEEL_LEGGINGS_ARMOR, ArmorItem.Type.LEGGINGS, MedievalMaterials.FORGED_STEEL_DURABILITY);
    public static final Item FORGED_STEEL_BOOTS = armor(MedievalMaterials.FORGED_STEEL_ARMOR, ArmorItem.Type.BOOTS, MedievalMaterials.FORGED_STEEL_DURABILITY);
    /**
     * The false argument turns off the overlay texture layer, and stacksTo(1) keeps one armor per
     * slot.
     */
    public static final Item FORGED_STEEL_HORSE_ARMOR = new AnimalArmorItem(MedievalMaterials.FORGED_STEEL_ARMOR, AnimalArmorItem.BodyType.EQUESTRIAN, false, settings().stacksTo(1));

    /**
     * fireResistant() keeps the dropped item entity from burning in fire or lava; every fire-opal
     * piece below sets it too.
     */
    public static final Item FIRE_OPAL = new Item(settings().fireResistant());
    /**
     * These lines repeat the sword, pickaxe, axe, shovel and hoe helpers inline only to add
     * fireResistant(), so a change to a helper's numbers does not reach them.
     */
    public static final Item FIRE_OPAL_SWORD = new SwordItem(MedievalMaterials.Tools.FIRE_OPAL, settings().fireResistant().attributes(SwordItem.createAttributes(MedievalMaterials.Tools.FIRE_OPAL, 3, -2.4F)));
    /**
     * CalidumsSwordItem gets the plain sword numbers, 3 damage and -2.4 speed (1.6 swings per
     * second), on the CALIDUM tier.
     */
    public static final Item CALIDUMS_SWORD = new CalidumsSwordItem(MedievalMaterials.Tools.CALIDUM, settings().fireResistant().attributes(SwordItem.createAttributes(MedievalMaterials.Tools.CALIDUM, 3, -2.4F)));
    public static final Item FIRE_OPAL_PICKAXE = new PickaxeItem(MedievalMaterials.Tools.FIRE_OPAL, settings().fireResistant().attributes(PickaxeItem.createAttributes(MedievalMaterials.Tools.FIRE_OPAL, 1.0F, -2.8F)));
    public static final Item FIRE_OPAL_AXE = new AxeItem(MedievalMaterials.Tools.FIRE_OPAL, settings().fireResistant().attributes(AxeItem.createAttributes(MedievalMaterials.Tools.FIRE_OPAL, 5.0F, -3.0F)));
    public static final Item FIRE_OPAL_SHOVEL = new ShovelItem(MedievalMaterials.Tools.FIRE_OPAL, settings().fireResistant().attributes(ShovelItem.createAttributes(MedievalMaterials.Tools.FIRE_OPAL, 1.5F, -3.0F)));
    /**
     * Speed 0.0 keeps the full base of 4.0 swings per second, and -4.0 damage cancels most of the
     * tier's bonus.
     */
    public static final Item FIRE_OPAL_HOE = new HoeItem(MedievalMaterials.Tools.FIRE_OPAL, settings().fireResistant().attributes(HoeItem.createAttributes(MedievalMaterials.Tools.FIRE_OPAL, -4.0F, 0.0F)));
    /**
     * getDurability multiplies the per-slot base by the material multiplier; with the vanilla
     * bases of 11, 16, 15 and 13, a multiplier of 10 gives 110, 160, 150 and 130.
     */
    public static final Item FIRE_OPAL_HELMET = new ArmorItem(MedievalMaterials.FIRE_OPAL_ARMOR, ArmorItem.Type.HELMET, settings().fireResistant().durability(ArmorItem.Type.HELMET.getDurability(MedievalMaterials.FIRE_OPAL_DURABILITY)));
    public static final Item FIRE_OPAL_CHESTPLATE = new ArmorItem(MedievalMaterials.FIRE_OPAL_ARMOR, ArmorItem.Type.CHESTPLATE, settings().fireResistant().durability(ArmorItem.Type.CHESTPLATE.getDurability(MedievalMaterials.FIRE_OPAL_DURABILITY)));
    public static final Item FIRE_OPAL_LEGGINGS = new ArmorItem(MedievalMaterials.FIRE_OPAL_LEGGINGS_ARMOR, ArmorItem.Type.LEGGINGS, settings().fireResistant().durability(ArmorItem.Type.LEGGINGS.getDurability(MedievalMaterials.FIRE_OPAL_DURABILITY)));
    public static final Item FIRE_OPAL_BOOTS = new ArmorItem(MedievalMaterials.FIRE_OPAL_ARMOR, ArmorItem.Type.BOOTS, settings().fireResistant().durability(ArmorItem.Type.BOOTS.getDurability(MedievalMaterials.FIRE_OPAL_DURABILITY)));
    public static final Item FIRE_OPAL_HORSE_ARMOR = new AnimalArmorItem(MedievalMaterials.FIRE_OPAL_ARMOR, AnimalArmorItem.BodyType.EQUESTRIAN, false, settings().fireResistant().stacksTo(1));

    /**
     * A fixed 384 durability; the other custom weapons read their value from a DURABILITY constant
     * on their own class.
     */
    public static final Item SKELLY_BOW = new SkellyBowItem(settings().durability(384));
    public static final Item PERCIVAL_SHIELD = new PercivalShieldItem(settings().durability(PercivalShieldItem.DURABILITY));
    public static final Item PERCIVAL_HELMET = armor(MedievalMaterials.PERCIVAL_ARMOR, ArmorItem.Type.HELMET, MedievalMaterials.PERCIVAL_DURABILITY);
    public static final Item PERCIVAL_CHESTPLATE = armor(MedievalMaterials.PERCIVAL_ARMOR, ArmorItem.Type.CHESTPLATE, MedievalMaterials.PERCIVAL_DURABILITY);
    public static final Item PERCIVAL_LEGGINGS = armor(MedievalMaterials.PERCIVAL_ARMOR, ArmorItem.Type.LEGGINGS, MedievalMaterials.PERCIVAL_DURABILITY);
    public static final Item PERCIVAL_BOOTS = armor(MedievalMaterials.PERCIVAL_ARMOR, ArmorItem.Type.BOOTS, MedievalMaterials.PERCIVAL_DURABILITY);

    /**
     * fireproofArmor matches armor() but adds fire resistance, so the calidum set survives lava
     * like the fire-opal set.
     */
    public static final Item CALIDUM_HELMET = fireproofArmor(MedievalMaterials.CALIDUM_ARMOR, ArmorItem.Type.HELMET, MedievalMaterials.CALIDUM_DURABILITY);
    public static final Item CALIDUM_CHESTPLATE = fireproofArmor(MedievalMaterials.CALIDUM_ARMOR, ArmorItem.Type.CHESTPLATE, MedievalMaterials.CALIDUM_DURABILITY);
    public static final Item CALIDUM_LEGGINGS = fireproofArmor(MedievalMaterials.CALIDUM_ARMOR, ArmorItem.Type.LEGGINGS, MedievalMaterials.CALIDUM_DURABILITY);
    public static final Item CALIDUM_BOOTS = fireproofArmor(MedievalMaterials.CALIDUM_ARMOR, ArmorItem.Type.BOOTS, MedievalMaterials.CALIDUM_DURABILITY);
    /**
     * The helmet and chestplate start with a preset dye color, while leggings and boots are plain
     * armor of the same material and multiplier.
     */
    public static final Item D_JONES_HELMET = dyedArmor(ArmorItem.Type.HELMET, MedievalMaterials.D_JONES_BANDANA);
    public static final Item D_JONES_CHESTPLATE = dyedArmor(ArmorItem.Type.CHESTPLATE, MedievalMaterials.D_JONES_SHIRT);
    public static final Item D_JONES_LEGGINGS = armor(MedievalMaterials.D_JONES_ARMOR, ArmorItem.Type.LEGGINGS, MedievalMaterials.D_JONES_DURABILITY);
    public static final Item D_JONES_BOOTS = armor(MedievalMaterials.D_JONES_ARMOR, ArmorItem.Type.BOOTS, MedievalMaterials.D_JONES_DURABILITY);
    /**
     * The spear takes its damage attributes from NightSpearItem and the trident's tool component,
     * so its block-breaking behavior matches the trident's.
     */
    public static final Item NIGHT_SPEAR = new NightSpearItem(settings().durability(NightSpearItem.DURABILITY).attributes(NightSpearItem.attributes()).component(DataComponents.TOOL, TridentItem.createToolProperties()));
    public static final Item NIGHT_RIDER_HELMET = armor(MedievalMaterials.NIGHT_RIDER_ARMOR, ArmorItem.Type.HELMET, MedievalMaterials.NIGHT_RIDER_DURABILITY);
    public static final Item NIGHT_RIDER_CHESTPLATE = armor(MedievalMaterials.NIGHT_RIDER_ARMOR, ArmorItem.Type.CHESTPLATE, MedievalMaterials.NIGHT_RIDER_DURABILITY);
    public static final Item NIGHT_RIDER_LEGGINGS = armor(MedievalMaterials.NIGHT_RIDER_ARMOR, ArmorItem.Type.LEGGINGS, MedievalMaterials.NIGHT_RIDER_DURABILITY);
    public static final Item NIGHT_RIDER_BOOTS = armor(MedievalMaterials.NIGHT_RIDER_ARMOR, ArmorItem.Type.BOOTS, MedievalMaterials.NIGHT_RIDER_DURABILITY);
    /**
     * Uses the same equestrian body type with no overlay as the horse armors above.
     */
    public static final Item NIGHTS_CLOTH = new AnimalArmorItem(MedievalMaterials.NIGHTS_CLOTH_ARMOR, AnimalArmorItem.BodyType.EQUESTRIAN, false, settings().stacksTo(1));

    /**
     * A new Properties object on every call matters because Item.Properties is a mutable builder,
     * and a shared one would pass settings like fireResistant() or stacksTo() on to every later
     * item.
     */
    private static Item.Properties settings() { return new Item.Properties(); }

    private static Item sword(MedievalMaterials.Tools tier) {
        // Damage 3 is added to the tier's attack bonus, and -2.4 on the base speed of 4.0 gives
        // 1.6 swings per second.
        return new SwordItem(tier, settings().attributes(SwordItem.createAttributes(tier, 3, -2.4F)));
    }

    private static Item pickaxe(MedievalMaterials.Tools tier) {
        // -2.8 leaves 1.2 swings per second, and the damage bonus is 1.0 over the tier.
        return new PickaxeItem(tier, settings().attributes(PickaxeItem.createAttributes(tier, 1.0F, -2.8F)));
    }

    private static Item axe(MedievalMaterials.Tools tier, float damage, float speed) {
        return new AxeItem(tier, settings().attributes(AxeItem.createAttributes(tier, damage, speed)));
    }

    private static Item shovel(MedievalMaterials.Tools tier) {
        // -3.0 leaves 1.0 swing per second.
        return new ShovelItem(tier, settings().attributes(ShovelItem.createAttributes(tier, 1.5F, -3.0F)));
    }

    private static Item hoe(MedievalMaterials.Tools tier, float damage, float speed) {
        return new HoeItem(tier, settings().attributes(HoeItem.createAttributes(tier, damage, speed)));
    }

    private static Item armor(Holder<ArmorMaterial> material, ArmorItem.Type type, int durability) {
        // The int is a multiplier, not a final durability; type.getDurability scales it per slot,
        // so one value yields four different maximums.
        return new ArmorItem(material, type, settings().durability(type.getDurability(durability)));
    }

    private static Item fireproofArmor(Holder<ArmorMaterial> material, ArmorItem.Type type, int durability) {
        return new ArmorItem(material, type, settings().fireResistant().durability(type.getDurability(durability)));
    }

    private static Item dyedArmor(ArmorItem.Type type, int defaultColor) {
        // Material and durability are always the D_JONES ones; DyedItemColor starts each new stack
        // with defaultColor, and false hides the color line in the tooltip.
        return new ArmorItem(MedievalMaterials.D_JONES_ARMOR, type, settings().durability(type.getDurability(MedievalMaterials.D_JONES_DURABILITY)).component(DataComponents.DYED_COLOR, new DyedItemColor(defaultColor, false)));
    }
    /**
     * Fields declared after the helper methods still initialize in textual order, after every
     * field above.
     */
    public static final Item SANDWORM_MAW = new SandwormMawItem(settings().durability(250));
    public static final Item SANDWORM_TRACKER = new Item(settings());
    /**
     * Both scroll items share one class and differ only by the constructor flag and their stack
     * limits of 1 and 16.
     */
    public static final Item SCROLL_AND_QUILL = new ScrollItem(false, settings().stacksTo(1));
    public static final Item WRITTEN_SCROLL = new ScrollItem(true, settings().stacksTo(16));
    /**
     * Setting the CONTAINER component to EMPTY gives each new stack an explicit empty contents
     * value rather than none.
     */
    public static final Item CAPSA = new CapsaItem(settings().stacksTo(1).component(DataComponents.CONTAINER, ItemContainerContents.EMPTY));
    /**
     * EPIC rarity colors the item name in the tooltip; only the calidum soul adds fire resistance.
     */
    public static final Item CALIDUM_SOUL = new Item(settings().rarity(Rarity.EPIC).fireResistant());
    public static final Item PERCIVAL_SOUL = new Item(settings().rarity(Rarity.EPIC));
    public static final Item SANDWORM_SOUL = new Item(settings().rarity(Rarity.EPIC));
    public static final Item NIGHT_RIDER_SOUL = new Item(settings().rarity(Rarity.EPIC));
    public static final Item D_JONES_SOUL = new Item(settings().rarity(Rarity.EPIC));
}
