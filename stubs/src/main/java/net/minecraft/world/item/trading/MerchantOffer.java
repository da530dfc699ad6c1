// Stand-in of Minecraft's net.minecraft.world.item.trading.MerchantOffer for this project.
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses, xp;

    /**
     * Ignores priceMultiplier, and getCostA gives the base cost with no demand or discount
     * adjustment as in Minecraft.
     */
    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA; this.costB = costB; this.result = result; this.maxUses = maxUses; this.xp = xp;
    }

    public ItemStack getCostA() { return baseCostA.itemStack().copy(); }
    public ItemStack getCostB() { return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY); }
    public ItemStack getResult() { return result; }
    public ItemStack assemble() { return result.copy(); }
    public int getUses() { return uses; }
    public void increaseUses() { uses++; }
    public int getXp() { return xp; }
    public boolean isOutOfStock() { return uses >= maxUses; }
    /**
     * Always true, unlike Minecraft's per-offer flag.
     */
    public boolean shouldRewardExp() { return true; }

    public boolean satisfiedBy(ItemStack a, ItemStack b) {
        if (!baseCostA.test(a) || a.getCount() < getCostA().getCount()) return false;
        return costB.isEmpty() ? b.isEmpty() : costB.get().test(b) && b.getCount() >= costB.get().count();
    }

    public boolean take(ItemStack a, ItemStack b) {
        if (!satisfiedBy(a, b)) return false;
        a.shrink(getCostA().getCount());
        if (!getCostB().isEmpty()) b.shrink(getCostB().getCount());
        return true;
    }
}
