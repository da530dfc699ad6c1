// Stand-in of Minecraft's net.minecraft.world.item.TieredItem for this project.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) { super(properties.durability(tier.getUses())); this.tier = tier; }

    @Override public int getEnchantmentValue() { return tier.getEnchantmentValue(); }
    @Override public boolean isValidRepairItem(ItemStack stack, ItemStack repair) { return tier.getRepairIngredient().test(repair); }
}
