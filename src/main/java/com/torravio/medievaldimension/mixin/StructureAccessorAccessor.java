package com.torravio.medievaldimension.mixin;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The world a {@code StructureManager} is bound to, to detect the medieval dimension. */
@Mixin(StructureManager.class)
public interface StructureAccessorAccessor {
    /**
     * The level need not be a WorldGenLevel, so callers check its type before reading the
     * dimension.
     */
    @Accessor("level")
    LevelAccessor medievaldimension$getWorld();
}
