// Stand-in of Minecraft's net.minecraft.world.item.trading.MerchantOffers for this project.
package net.minecraft.world.item.trading;

import java.util.ArrayList;
import net.minecraft.world.item.ItemStack;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffer getRecipeFor(ItemStack a, ItemStack b, int index) {
        if (index > 0 && index < size()) return get(index).satisfiedBy(a, b) ? get(index) : null;
        for (MerchantOffer o : this) if (o.satisfiedBy(a, b)) return o;
        return null;
    }

    public MerchantOffers copy() {
        MerchantOffers o = new MerchantOffers();
        // Shares the offer objects, whereas Minecraft copies each one.
        o.addAll(this);
        return o;
    }
}
