// Stand-in of Minecraft's net.minecraft.world.item.Equipable for this project.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface Equipable {
    EquipmentSlot getEquipmentSlot();

    default InteractionResultHolder<ItemStack> swapWithEquipmentSlot(Item item, Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        EquipmentSlot slot = player.getEquipmentSlotForItem(held);
        if (!player.canUseSlot(slot)) return InteractionResultHolder.pass(held);
        ItemStack worn = player.getItemBySlot(slot);
        // Unlike Minecraft, a worn item with the binding curse is still swapped out here, and no
        // item-used stat is awarded.
        if (ItemStack.matches(held, worn)) return InteractionResultHolder.fail(held);
        ItemStack old = worn.isEmpty() ? held : worn.copyAndClear();
        ItemStack put = player.isCreative() ? held.copy() : held.copyAndClear();
        player.setItemSlot(slot, put);
        return InteractionResultHolder.sidedSuccess(old, level.isClientSide());
    }

    static Equipable get(ItemStack stack) { return stack.getItem() instanceof Equipable e ? e : null; }
}
