/*
 * Wraps the entity's damage-after-absorption calculation so that its final value is passed through
 * SetBonuses.fireScaled for the same entity and source.
 */
package com.torravio.medievaldimension.mixin;

import com.torravio.medievaldimension.ability.SetBonuses;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies Calidum's fire protection to the damage left after the vanilla
 * reductions.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /**
     * Injecting at RETURN with cancellable set lets the handler read the already-reduced result
     * and replace it; the incoming amount is not used.
     */
    @Inject(method = "getDamageAfterMagicAbsorb(Lnet/minecraft/world/damagesource/DamageSource;F)F",
            at = @At("RETURN"), cancellable = true)
    private void medievaldimension$calidumFireProtection(DamageSource source, float amount,
                                                         CallbackInfoReturnable<Float> cir) {
        // Casting through Object is needed because the mixin is not a LivingEntity subtype at
        // compile time.
        cir.setReturnValue(SetBonuses.fireScaled((LivingEntity) (Object) this, source,
                cir.getReturnValueF()));
    }
}
