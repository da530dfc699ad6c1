package com.torravio.medievaldimension.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

/** Shield priority: defer to a blocking item in the offhand. */
public final class ShieldFirst {
    private ShieldFirst() {}

    /**
     * {@code true} when a main-hand use should pass so the offhand shield is raised instead
     * (not while sneaking).
     */
    public static boolean passToShield(Player player, InteractionHand hand) {
        // Only a main-hand use defers; sneaking skips the deferral so the main-hand item still
        // works with a shield held.
        if (hand == InteractionHand.MAIN_HAND && !player.isShiftKeyDown()) {
            ItemStack off = player.getOffhandItem();
            // An empty offhand never counts as a shield.
            return !off.isEmpty() && off.getUseAnimation() == UseAnim.BLOCK;
        }
        return false;
    }
}
