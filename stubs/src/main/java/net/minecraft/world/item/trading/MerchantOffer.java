// Stand-in of Minecraft's net.minecraft.world.item.trading.MerchantOffer for this project.
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private int uses, specialPriceDiff, demand;
    private final int maxUses, xp;
    private final float priceMultiplier;
    private boolean rewardExp = true;

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA; this.costB = costB; this.result = result; this.maxUses = maxUses; this.xp = xp; this.priceMultiplier = priceMultiplier;
    }

    public ItemCost getItemCostA() { return baseCostA; }
    public Optional<ItemCost> getItemCostB() { return costB; }
    public ItemStack getBaseCostA() { return baseCostA.itemStack(); }
    public ItemStack getCostA() { return baseCostA.itemStack().copyWithCount(getModifiedCostCount(baseCostA)); }
    private int getModifiedCostCount(ItemCost cost) {
        int base = cost.count();
        int extra = Math.max(0, Mth.floor(base * demand * priceMultiplier));
        return Mth.clamp(base + extra + specialPriceDiff, 1, cost.itemStack().getMaxStackSize());
    }
    public ItemStack getCostB() { return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY); }
    public ItemStack getResult() { return result; }
    public ItemStack assemble() { return result.copy(); }
    public int getUses() { return uses; }
    public void resetUses() { uses = 0; }
    public int getMaxUses() { return maxUses; }
    public void increaseUses() { uses++; }
    public int getDemand() { return demand; }
    public void addToSpecialPriceDiff(int n) { specialPriceDiff += n; }
    public void resetSpecialPriceDiff() { specialPriceDiff = 0; }
    public int getSpecialPriceDiff() { return specialPriceDiff; }
    public float getPriceMultiplier() { return priceMultiplier; }
    public int getXp() { return xp; }
    public boolean isOutOfStock() { return uses >= maxUses; }
    public void setToOutOfStock() { uses = maxUses; }
    public boolean shouldRewardExp() { return rewardExp; }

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
