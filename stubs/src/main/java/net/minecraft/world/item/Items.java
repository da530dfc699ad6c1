// Stand-in of Minecraft's net.minecraft.world.item.Items for this project.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties().fireResistant()));
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", new Item(new Item.Properties().fireResistant()));
    public static final Item LEATHER = register("leather", new Item(new Item.Properties()));
    public static final Item SLIME_BALL = register("slime_ball", new Item(new Item.Properties()));
    public static final Item ARROW = register("arrow", new ArrowItem(new Item.Properties()));
    /**
     * A plain Item here, whereas Minecraft uses a FireworkRocketItem with a fireworks component.
     */
    public static final Item FIREWORK_ROCKET = register("firework_rocket", new Item(new Item.Properties()));
    /**
     * A plain Item here, whereas Minecraft's villager spawn egg is a SpawnEggItem.
     */
    public static final Item VILLAGER_SPAWN_EGG = register("villager_spawn_egg", new Item(new Item.Properties()));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
    /**
     * Unlike Minecraft's trident, it is given no attack attributes.
     */
    public static final Item TRIDENT = register("trident", new TridentItem(new Item.Properties().rarity(Rarity.EPIC).durability(250).component(DataComponents.TOOL, TridentItem.createToolProperties())));
    public static final Item STONE_SWORD = register("stone_sword", new SwordItem(Tiers.STONE, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.STONE, 3, -2.4F))));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(Tiers.IRON, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 3, -2.4F))));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(Tiers.IRON, new Item.Properties().attributes(AxeItem.createAttributes(Tiers.IRON, 6.0F, -3.1F))));
    public static final Item LEATHER_HELMET = register("leather_helmet", new ArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(5))));
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", new ArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(5))));
    public static final Item LEATHER_HORSE_ARMOR = register("leather_horse_armor", new AnimalArmorItem(ArmorMaterials.LEATHER, AnimalArmorItem.BodyType.EQUESTRIAN, false, new Item.Properties().stacksTo(1)));
    public static final Item IRON_HORSE_ARMOR = register("iron_horse_armor", new AnimalArmorItem(ArmorMaterials.IRON, AnimalArmorItem.BodyType.EQUESTRIAN, false, new Item.Properties().stacksTo(1)));
    public static final Item GOLDEN_HORSE_ARMOR = register("golden_horse_armor", new AnimalArmorItem(ArmorMaterials.GOLD, AnimalArmorItem.BodyType.EQUESTRIAN, false, new Item.Properties().stacksTo(1)));
    public static final Item DIAMOND_HORSE_ARMOR = register("diamond_horse_armor", new AnimalArmorItem(ArmorMaterials.DIAMOND, AnimalArmorItem.BodyType.EQUESTRIAN, false, new Item.Properties().stacksTo(1)));

    private static Item register(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item); }
}
