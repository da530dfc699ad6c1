/*
 * A Mixin accessor that exposes the template field of SinglePoolElement. The field holds either a
 * template location or a loaded StructureTemplate, and StructureWeightSamplerMixin reads its
 * location side.
 */
package com.torravio.medievaldimension.mixin;

import com.mojang.datafixers.util.Either;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The template of a {@code SinglePoolElement}. */
@Mixin(SinglePoolElement.class)
public interface SinglePoolElementAccessor {
    /**
     * Bound to the field named "template". Mixin supplies the getter body, so nothing implements
     * this interface by hand.
     */
    @Accessor("template")
    Either<ResourceLocation, StructureTemplate> medievaldimension$getTemplate();
}
