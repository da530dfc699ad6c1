package com.torravio.medievaldimension.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A scroll — either the writable scroll and quill or a written scroll. Right-click opens the
 * scroll screen on the client; the contents ride the stack's component.
 */
public class ScrollItem extends Item {

    /** The written scroll: glints, and shows its title as name and "by {author}" in the tooltip. */
    private final boolean written;

    public ScrollItem(boolean written, Item.Properties settings) {
        super(settings);
        // Decides the glint, the title-as-name and the author tooltip.
        this.written = written;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        // The screen opens on the client only. The hook does nothing until something sets it.
        if (world.isClientSide()) ScrollContent.openScreen.accept(user, hand);
        user.awardStat(Stats.ITEM_USED.get(this));
        // Success on the client and consume on the server, so the hand swing plays only
        // client-side.
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // A written scroll always glints.
        return written || super.isFoil(stack);
    }

    @Override
    public Component getName(ItemStack stack) {
        if (written) {
            String title = ScrollContent.of(stack).title();
            // An empty title falls back to the item's normal name.
            if (!title.isEmpty()) return Component.literal(title);
        }
        return super.getName(stack); // no title: the usual item name
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        if (written) {
            String author = ScrollContent.of(stack).author();
            // The author line appears only when one is stored.
            if (!author.isEmpty()) tooltip.add(Component.translatable("book.byAuthor", author).withStyle(ChatFormatting.GRAY));
        }
    }
}
