package com.torravio.medievaldimension.mixin;

import com.torravio.medievaldimension.ability.SetBonuses;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies Calidum's fire protection to the damage left after the vanilla
 * reductions.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    /**
     * Injected at RETURN, so fireScaled receives the amount after the vanilla reductions. Its
     * result replaces the return value for every damage source, not only fire.
     */
    @Inject(method = "method_6036(Lnet/minecraft/class_1282;F)F",
            at = @At("RETURN"), cancellable = true)
    private void medievaldimension$calidumFireProtection(class_1282 source, float amount,
                                                         CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(SetBonuses.fireScaled((class_1309) (Object) this, source,
                cir.getReturnValueF()));
    }
}
