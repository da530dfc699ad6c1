/*
 * Replaces how the Beardifier is built for chunks in the MEDIEVAL dimension, sorting each
 * structure piece into vanilla rigid boxes and jigsaw junctions or into flat platforms. Pieces of
 * BEARD_THIN structures within SmoothStructureTerrain.REACH become Platform records, while pieces
 * of other adapted structures keep vanilla beard handling within 12 blocks. The platform list is
 * stored on the new Beardifier instance, and compute then adds SmoothStructureTerrain.sample over
 * those platforms to the vanilla density. Chunks in other dimensions return early to the
 * unmodified vanilla path.
 */
package com.torravio.medievaldimension.mixin;

import com.torravio.medievaldimension.registry.MedievalWorlds;
import com.torravio.medievaldimension.world.SmoothStructureTerrain;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

import java.util.List;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Beardifier;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pools.JigsawJunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * In the medieval dimension, replaces vanilla's {@code Beardifier.forStructuresInChunk}: pieces of
 * {@code BEARD_THIN} structures become smooth platforms (see {@link SmoothStructureTerrain}) instead
 * of beard boxes, and those platforms are added to the density in {@code compute}.
 */
@Mixin(Beardifier.class)
public abstract class StructureWeightSamplerMixin {
    /**
     * Starts as an empty list, so a Beardifier built on the vanilla path skips platform sampling
     * in compute.
     */
    @Unique private List<SmoothStructureTerrain.Platform> medievaldimension$platforms = List.of();

    @Inject(method = "forStructuresInChunk", at = @At("HEAD"), cancellable = true)
    private static void medievaldimension$smooth(StructureManager accessor, ChunkPos pos,
                                                 CallbackInfoReturnable<Beardifier> cir) {
        // The StructureManager's level is read through the accessor mixin so its dimension can be
        // checked.
        LevelAccessor world = ((StructureAccessorAccessor) accessor).medievaldimension$getWorld();
        // Only a WorldGenLevel gives access to the server level whose dimension is compared. Any
        // other accessor, or any other dimension, lets vanilla run.
        if (!(world instanceof WorldGenLevel genLevel)
                || genLevel.getLevel().dimension() != MedievalWorlds.MEDIEVAL) return; // other realms beard normally

        // The chunk's minimum block corner, used below to bound junction sources.
        int cx = pos.getMinBlockX();
        int cz = pos.getMinBlockZ();
        ObjectList<Beardifier.Rigid> pieces = new ObjectArrayList<>(10);
        ObjectList<JigsawJunction> junctions = new ObjectArrayList<>(32);
        List<SmoothStructureTerrain.Platform> platforms = new ObjectArrayList<>(10);

        // The filter skips structures with TerrainAdjustment.NONE entirely, because they neither
        // beard nor produce platforms.
        accessor.startsForStructure(pos, s -> s.terrainAdaptation() != TerrainAdjustment.NONE)
            .forEach(start -> {
                TerrainAdjustment adaptation =
                    start.getStructure().terrainAdaptation();
                boolean smooth = adaptation == TerrainAdjustment.BEARD_THIN;
                for (StructurePiece piece : start.getPieces()) {
                    // The vanilla beard reach of 12 blocks; the platform checks use REACH instead.
                    boolean near = piece.isCloseToChunk(pos, 12);
                    if (piece instanceof PoolElementStructurePiece pool) {
                        boolean rigid = pool.getElement().getProjection()
                            == net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool.Projection.RIGID;
                        // Rigid jigsaw pieces of BEARD_THIN structures within REACH become
                        // platforms, and the other rigid pieces within 12 blocks become Rigid
                        // boxes. Non-rigid jigsaw pieces add no box.
                        if (rigid && smooth && piece.isCloseToChunk(pos, SmoothStructureTerrain.REACH)) {
                            // Platform height: piece floor plus the template's floor layers.
                            net.minecraft.resources.ResourceLocation template = null;
                            net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement element = pool.getElement();
                            // Only a SinglePoolElement yields a template location. Any other
                            // element, or a template held as a loaded object, leaves template null
                            // when it is passed to floorLayers.
                            if (element instanceof net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement sp)
                                template = ((SinglePoolElementAccessor) sp).medievaldimension$getTemplate().left().orElse(null);
                            // The rest height is the box bottom plus the ground-level delta plus
                            // the template's floor layers. For example, minY 64, delta 1 and 2
                            // floor layers give 67.
                            int restY = pool.getBoundingBox().minY() + pool.getGroundLevelDelta() + SmoothStructureTerrain.floorLayers(template);
                            platforms.add(new SmoothStructureTerrain.Platform(
                                pool.getBoundingBox().minX(), pool.getBoundingBox().minZ(),
                                pool.getBoundingBox().maxX(), pool.getBoundingBox().maxZ(), restY));
                        } else if (rigid && near) {
                            pieces.add(new Beardifier.Rigid(pool.getBoundingBox(), adaptation, pool.getGroundLevelDelta()));
                        }
                        // Junctions are collected only for structures that are not smooth, because
                        // smooth ones are shaped by platforms instead.
                        if (near && !smooth) {
                            for (JigsawJunction junction : pool.getJunctions()) {
                                int sx = junction.getSourceX();
                                int sz = junction.getSourceZ();
                                // Keeps junction sources strictly within 12 blocks of the chunk's
                                // columns cx to cx+15. For cx = 0, sx values from -11 to 26 pass.
                                if (sx > cx - 12 && sz > cz - 12 && sx < cx + 15 + 12 && sz < cz + 15 + 12)
                                    junctions.add(junction);
                            }
                        }
                    } else if (smooth && piece.isCloseToChunk(pos, SmoothStructureTerrain.REACH)) {
                        // Non-jigsaw piece: platform at the bottom of its bounding box.
                        net.minecraft.world.level.levelgen.structure.BoundingBox box = piece.getBoundingBox();
                        // A non-jigsaw piece of a smooth structure rests at its box bottom, with
                        // no ground delta or floor layers added.
                        platforms.add(new SmoothStructureTerrain.Platform(
                            box.minX(), box.minZ(), box.maxX(), box.maxZ(), box.minY()));
                    } else if (near) {
                        // A non-jigsaw piece of another structure within 12 blocks becomes a Rigid
                        // box with a ground delta of 0.
                        pieces.add(new Beardifier.Rigid(piece.getBoundingBox(), adaptation, 0));
                    }
                }
            });

        // Builds the sampler from the collected boxes and junctions. The cast then reaches this
        // mixin's platform field on that same instance before the sampler is returned in place of
        // vanilla's.
        Beardifier sampler = new Beardifier(pieces.iterator(), junctions.iterator());
        ((StructureWeightSamplerMixin) (Object) sampler).medievaldimension$platforms = platforms;
        cir.setReturnValue(sampler);
    }

    /** Adds the platforms' density on top of the vanilla beard value. */
    @Inject(method = "compute", at = @At("RETURN"), cancellable = true)
    private void medievaldimension$addPlatforms(net.minecraft.world.level.levelgen.DensityFunction.FunctionContext pos,
                                                 CallbackInfoReturnable<Double> cir) {
        // With no platforms, the vanilla density is returned unchanged.
        if (this.medievaldimension$platforms.isEmpty()) return;
        // The platform density at the sampled block position is added to the vanilla beard value.
        cir.setReturnValue(cir.getReturnValue() + SmoothStructureTerrain.sample(
            this.medievaldimension$platforms, pos.blockX(), pos.blockY(), pos.blockZ()));
    }

}
