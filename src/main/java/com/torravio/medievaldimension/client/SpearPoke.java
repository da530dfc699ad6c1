package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Helpers for the third-person Night Spear poke animation.
 */
public final class SpearPoke {
    private SpearPoke() {
    }

    /** True while the entity swings a Night Spear that it isn't currently using. */
    public static boolean isPoking(LivingEntity entity, ItemStack stack, float swingProgress) {
        // getUseItem is compared by reference, so the poke is suppressed only while this exact
        // stack is in use.
        return swingProgress > 0.0f
                && stack.is(MedievalItems.NIGHT_SPEAR)
                && (!entity.isUsingItem() || entity.getUseItem() != stack);
    }

    /**
     * Forward thrust over one swing: eased draw-back, sharp stab, eased recovery.
     */
    public static float thrust(float swingProgress) {
        // Output starts at 0, drops to -0.25 at 0.15, rises to 1.0 at 0.45 and returns to 0 at
        // 1.0. Each phase starts where the last ended.
        if (swingProgress < 0.15f) {
            return -0.25f * smooth(swingProgress / 0.15f);
        }
        if (swingProgress < 0.45f) {
            return -0.25f + 1.25f * smooth((swingProgress - 0.15f) / 0.3f);
        }
        return 1.0f - smooth((swingProgress - 0.45f) / 0.55f);
    }

    private static float smooth(float t) {
        // Clamping pins input outside 0..1 to the curve's end values.
        t = Math.max(0.0f, Math.min(1.0f, t));
        return t * t * (3.0f - 2.0f * t);
    }
}
