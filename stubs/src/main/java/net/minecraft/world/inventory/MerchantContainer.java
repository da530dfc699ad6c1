// Stand-in of Minecraft's net.minecraft.world.inventory.MerchantContainer for this project.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantContainer extends SimpleContainer {
    private final Merchant merchant;
    private MerchantOffer activeOffer;
    private int selectionHint;

    public MerchantContainer(Merchant merchant) { super(3); this.merchant = merchant; }

    @Override public void setItem(int slot, ItemStack stack) {
        super.setItem(slot, stack);
        if (slot != 2) updateSellItem();
    }
    @Override public boolean stillValid(Player player) { return merchant.getTradingPlayer() == player; }

    public void updateSellItem() {
        activeOffer = null;
        ItemStack a = getItem(0).isEmpty() ? getItem(1) : getItem(0), b = getItem(0).isEmpty() ? ItemStack.EMPTY : getItem(1);
        if (a.isEmpty()) { super.setItem(2, ItemStack.EMPTY); return; }
        MerchantOffers offers = merchant.getOffers();
        if (offers.isEmpty()) return;
        MerchantOffer o = offers.getRecipeFor(a, b, selectionHint);
        if (o == null || o.isOutOfStock()) { activeOffer = o; o = offers.getRecipeFor(b, a, selectionHint); }
        // Minecraft also stores the offer's XP as futureXp here and zeroes it when the slots are
        // empty; this stub keeps no such value.
        if (o != null && !o.isOutOfStock()) { activeOffer = o; super.setItem(2, o.assemble()); }
        else super.setItem(2, ItemStack.EMPTY);
        merchant.notifyTradeUpdated(getItem(2));
    }

    public MerchantOffer getActiveOffer() { return activeOffer; }
    public void setSelectionHint(int hint) { selectionHint = hint; updateSellItem(); }
}
