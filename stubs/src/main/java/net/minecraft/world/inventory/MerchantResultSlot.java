// Stand-in of Minecraft's net.minecraft.world.inventory.MerchantResultSlot for this project.
package net.minecraft.world.inventory;

import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantResultSlot extends Slot {
    private final MerchantContainer slots;
    private final Merchant merchant;

    public MerchantResultSlot(Player player, Merchant merchant, MerchantContainer slots, int slot, int x, int y) {
        super(slots, slot, x, y);
        this.merchant = merchant;
        this.slots = slots;
    }

    @Override public boolean mayPlace(ItemStack stack) { return false; }

    @Override public void onTake(Player player, ItemStack stack) {
        // Minecraft first calls checkTakeAchievements, which runs the item's onCraftedBy; this
        // stub skips that.
        MerchantOffer offer = slots.getActiveOffer();
        if (offer == null) return;
        ItemStack a = slots.getItem(0), b = slots.getItem(1);
        if (offer.take(a, b) || offer.take(b, a)) {
            merchant.notifyTrade(offer);
            player.awardStat(Stats.TRADED_WITH_VILLAGER);
            slots.setItem(0, a);
            slots.setItem(1, b);
        }
        merchant.overrideXp(merchant.getVillagerXp() + offer.getXp());
    }
}
