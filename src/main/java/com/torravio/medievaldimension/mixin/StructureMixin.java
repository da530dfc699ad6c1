package com.torravio.medievaldimension.mixin;

import com.torravio.medievaldimension.world.SmoothStructureTerrain;

import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Widens the terrain-adaptation margin in {@code adjustBoundingBox} from vanilla's 12 blocks to 28,
 * matching the platform reach used by {@code StructureWeightSamplerMixin}.
 */
@Mixin(Structure.class)
public abstract class StructureMixin {
    @ModifyConstant(method = "adjustBoundingBox", constant = @Constant(intValue = 12))
    private int medievaldimension$reach(int vanilla) {
        // Math.max leaves any larger value alone. With no ordinal, every 12 constant in
        // adjustBoundingBox is replaced.
        return Math.max(vanilla, SmoothStructureTerrain.REACH);
    }
}
