// Stand-in of Minecraft's net.minecraft.world.inventory.MerchantMenu for this project.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final MerchantContainer tradeContainer;

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(MenuType.MERCHANT, containerId);
        this.trader = trader;
        this.tradeContainer = new MerchantContainer(trader);
        addSlot(new Slot(tradeContainer, 0, 136, 37));
        addSlot(new Slot(tradeContainer, 1, 162, 37));
        addSlot(new MerchantResultSlot(inventory.player, trader, tradeContainer, 2, 220, 37));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + row * 9 + 9, 108 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, 108 + col * 18, 142));
    }

    public MerchantOffers getOffers() { return trader.getOffers(); }
    public void setSelectionHint(int index) { tradeContainer.setSelectionHint(index); }
    @Override public boolean stillValid(Player player) { return trader.getTradingPlayer() == player; }

    public void tryMoveItems(int index) {
        if (index < 0 || index >= getOffers().size()) return;
        for (int s = 0; s < 2; s++) {
            ItemStack pay = tradeContainer.getItem(s);
            if (!pay.isEmpty()) { if (!moveItemStackTo(pay, 3, 39, true)) return; tradeContainer.setItem(s, pay); }
        }
        MerchantOffer offer = getOffers().get(index);
        moveFromInventoryToPaymentSlot(0, offer.getCostA());
        moveFromInventoryToPaymentSlot(1, offer.getCostB());
    }

    private void moveFromInventoryToPaymentSlot(int slot, ItemStack cost) {
        if (cost.isEmpty()) return;
        for (int i = 3; i < 39; i++) {
            ItemStack here = slots.get(i).getItem();
            ItemStack pay = tradeContainer.getItem(slot);
            if (here.isEmpty() || !ItemStack.isSameItemSameComponents(cost, here)) continue;
            if (!pay.isEmpty() && !ItemStack.isSameItemSameComponents(pay, here)) continue;
            int n = Math.min(here.getMaxStackSize() - pay.getCount(), here.getCount());
            ItemStack moved = here.copyWithCount(pay.getCount() + n);
            here.shrink(n);
            tradeContainer.setItem(slot, moved);
            if (moved.getCount() >= here.getMaxStackSize()) break;
        }
    }

    @Override public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), original = stack.copy();
        // Minecraft also calls onQuickCraft and plays the trade sound for the result slot; this
        // stub does neither.
        if (index == 2) {
            if (!moveItemStackTo(stack, 3, 39, true)) return ItemStack.EMPTY;
        } else if (index >= 3 ? !moveItemStackTo(stack, 0, 2, false) : !moveItemStackTo(stack, 3, 39, false)) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        if (stack.getCount() == original.getCount()) return ItemStack.EMPTY;
        slot.onTake(player, stack);
        return original;
    }

    @Override public void removed(Player player) {
        super.removed(player);
        trader.setTradingPlayer(null);
        if (trader.isClientSide()) return;
        for (int s = 0; s < 2; s++) {
            ItemStack pay = tradeContainer.removeItemNoUpdate(s);
            if (!pay.isEmpty() && !player.getInventory().add(pay)) player.drop(pay, false);
        }
    }
}
