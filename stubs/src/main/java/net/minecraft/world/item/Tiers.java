// Stand-in of Minecraft's net.minecraft.world.item.Tiers for this project.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public enum Tiers implements Tier {
    /**
     * No repair item here, unlike Minecraft, which repairs stone tools with stone tool materials.
     */
    STONE(131, 4.0F, 1.0F, 5, () -> Ingredient.EMPTY),
    IRON(250, 6.0F, 2.0F, 14, () -> Ingredient.of(Items.IRON_INGOT));

    private final int uses, enchantmentValue;
    private final float speed, damage;
    private final Supplier<Ingredient> repair;

    Tiers(int uses, float speed, float damage, int enchantmentValue, Supplier<Ingredient> repair) {
        this.uses = uses; this.speed = speed; this.damage = damage; this.enchantmentValue = enchantmentValue; this.repair = repair;
    }

    @Override public int getUses() { return uses; }
    @Override public float getSpeed() { return speed; }
    @Override public float getAttackDamageBonus() { return damage; }
    /**
     * Null here, whereas Minecraft returns a block tag.
     */
    @Override public TagKey<Block> getIncorrectBlocksForDrops() { return null; }
    @Override public int getEnchantmentValue() { return enchantmentValue; }
    @Override public Ingredient getRepairIngredient() { return repair.get(); }
}
