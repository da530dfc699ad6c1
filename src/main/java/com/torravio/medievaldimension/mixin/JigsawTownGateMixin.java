/*
 * Hooks the start of jigsaw structure placement so that the medievaldimension:town/castle start
 * pool is generated only on fairly level ground. The surface height at the chunk center is
 * compared with eight outer samples taken 100 blocks away. Setting an empty Optional on the
 * cancellable callback skips generation. Returning without setting a value leaves vanilla
 * placement to run as usual, and every other pool takes that path.
 */
package com.torravio.medievaldimension.mixin;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Rejects the {@code medievaldimension:town/castle} placement when the ground around it isn't
 * roughly level. The surface height is sampled on a 3x3 grid 100 blocks apart; if more than one
 * outer sample differs from the center by more than 6 blocks, no structure is generated here.
 */
@Mixin(JigsawStructure.class)
public abstract class JigsawTownGateMixin {
    /**
     * The shadowed start pool of the structure being placed, used only to recognise the castle
     * pool.
     */
    @Shadow @Final private Holder<StructureTemplatePool> startPool;

    @Inject(method = "findGenerationPoint", at = @At("HEAD"), cancellable = true)
    private void medievaldimension$flatGate(Structure.GenerationContext ctx,
                                            CallbackInfoReturnable<Optional<Structure.GenerationStub>> cir) {
        Optional<ResourceKey<StructureTemplatePool>> key = this.startPool.unwrapKey();
        // Pools without a registry key, or with any other namespace or path, fall through to
        // vanilla.
        if (key.isEmpty() || !key.get().location().getPath().equals("town/castle")
                || !key.get().location().getNamespace().equals("medievaldimension")) return;

        int cx = ctx.chunkPos().getMiddleBlockX();
        int cz = ctx.chunkPos().getMiddleBlockZ();
        int center = baseHeight(ctx, cx, cz);
        // The sample spacing in blocks; the loops step -100, 0 and +100 on each axis, which gives
        // a 3x3 grid.
        int off = 100;
        int bad = 0;
        for (int dx = -off; dx <= off; dx += off) {
            for (int dz = -off; dz <= off; dz += off) {
                if (dx == 0 && dz == 0) continue;
                // ++bad runs only when a sample differs by more than 6, and it exceeds 1 only on
                // the second such sample. So a single outlier is tolerated, while two outer points
                // 7 blocks below the center reject the site.
                if (Math.abs(baseHeight(ctx, cx + dx, cz + dz) - center) > 6 && ++bad > 1) {
                    cir.setReturnValue(Optional.empty());
                    return;
                }
            }
        }
    }

    /**
     * Asks the chunk generator for the worldgen surface height at x,z, so points 100 blocks away
     * from this chunk can still be sampled.
     */
    private static int baseHeight(Structure.GenerationContext ctx, int x, int z) {
        return ctx.chunkGenerator().getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG,
                ctx.heightAccessor(), ctx.randomState());
    }
}
