/*
 * Mixin accessor interface onto the horse model; each method hands back the named private part so
 * callers can read or pose it from outside.
 */
package com.torravio.medievaldimension.mixin.client;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the horse model's body and head parts. */
@Mixin(HorseModel.class)
public interface HorseModelAccessor {

    @Accessor("body")
    ModelPart medievaldimension$getBody();

    @Accessor("headParts")
    ModelPart medievaldimension$getHeadParts();
}
