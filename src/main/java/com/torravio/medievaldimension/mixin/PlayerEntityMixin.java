package com.torravio.medievaldimension.mixin;

import com.torravio.medievaldimension.ability.SetBonuses;
import com.torravio.medievaldimension.item.PercivalShieldItem;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shield disabling: with the Percival set bonus some disables are resisted, tracked by a
 * stagger counter; a disabled Percival shield also gets a cooldown.
 */
@Mixin(Player.class)
public abstract class PlayerEntityMixin {
    /**
     * Per-player counter carried across disables; it starts at 0.
     */
    @Unique private float medievaldimension$stagger;

    @Inject(method = "disableShield", at = @At("HEAD"), cancellable = true)
    private void medievaldimension$disableModdedShield(CallbackInfo ci) {
        Player self = (Player) (Object) this;
        if (SetBonuses.percival(self)) {
            // Each disable adds 0.8; below 1.0 the disable is resisted.
            this.medievaldimension$stagger += SetBonuses.STAGGER_PER_HIT;
            if (this.medievaldimension$stagger < 1.0f) {
                self.level().playSound(null, self, SoundEvents.SHIELD_BLOCK,
                        SoundSource.PLAYERS, 1.0f, 0.6f);
                ci.cancel(); // shield stays up
                return;
            }
            // The remainder is kept: from 0 the values run 0.8 resisted, then 0.6, 0.4, 0.2, 0.0
            // after four disables, so one disable in five is resisted.
            this.medievaldimension$stagger -= 1.0f;
        }
        ItemStack active = self.getUseItem();
        // Also reached when the Percival bonus is absent or the disable went through.
        if (active.getItem() instanceof PercivalShieldItem)
            self.getCooldowns().addCooldown(active.getItem(), PercivalShieldItem.DISABLE_TICKS);  // 3s
    }
}
