// Stand-in of Minecraft's net.minecraft.world.level.levelgen.Beardifier for this project.
package net.minecraft.world.level.levelgen;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;
import it.unimi.dsi.fastutil.objects.ObjectListIterator;
import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pools.JigsawJunction;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public class Beardifier implements DensityFunction.SimpleFunction {
    private final ObjectListIterator<Rigid> pieceIterator;
    private final ObjectListIterator<JigsawJunction> junctionIterator;

    public Beardifier(ObjectListIterator<Rigid> pieceIterator, ObjectListIterator<JigsawJunction> junctionIterator) {
        this.pieceIterator = pieceIterator;
        this.junctionIterator = junctionIterator;
    }

    public static Beardifier forStructuresInChunk(StructureManager manager, ChunkPos pos) {
        int cx = pos.getMinBlockX(), cz = pos.getMinBlockZ();
        ObjectList<Rigid> pieces = new ObjectArrayList<>(10);
        ObjectList<JigsawJunction> junctions = new ObjectArrayList<>(32);
        manager.startsForStructure(pos, s -> s.terrainAdaptation() != TerrainAdjustment.NONE).forEach(start -> {
            TerrainAdjustment adaptation = start.getStructure().terrainAdaptation();
            for (StructurePiece piece : start.getPieces()) {
                if (!piece.isCloseToChunk(pos, 12)) continue;
                if (piece instanceof PoolElementStructurePiece pool) {
                    if (pool.getElement().getProjection() == StructureTemplatePool.Projection.RIGID) pieces.add(new Rigid(pool.getBoundingBox(), adaptation, pool.getGroundLevelDelta()));
                    for (JigsawJunction j : pool.getJunctions()) {
                        int sx = j.getSourceX(), sz = j.getSourceZ();
                        if (sx > cx - 12 && sz > cz - 12 && sx < cx + 15 + 12 && sz < cz + 15 + 12) junctions.add(j);
                    }
                } else {
                    pieces.add(new Rigid(piece.getBoundingBox(), adaptation, 0));
                }
            }
        });
        return new Beardifier(pieces.iterator(), junctions.iterator());
    }

    @Override public double compute(DensityFunction.FunctionContext ctx) {
        int x = ctx.blockX(), y = ctx.blockY(), z = ctx.blockZ();
        double d = 0.0;
        while (pieceIterator.hasNext()) {
            Rigid r = pieceIterator.next();
            BoundingBox b = r.box();
            int dx = Math.max(0, Math.max(b.minX() - x, x - b.maxX()));
            int dz = Math.max(0, Math.max(b.minZ() - z, z - b.maxZ()));
            int ground = b.minY() + r.groundLevelDelta();
            int toGround = y - ground;
            int dy = switch (r.terrainAdjustment()) {
                case NONE -> 0;
                case BURY, BEARD_THIN -> toGround;
                case BEARD_BOX -> Math.max(0, Math.max(ground - y, y - b.maxY()));
                case ENCAPSULATE -> Math.max(0, Math.max(b.minY() - y, y - b.maxY()));
            };
            d += switch (r.terrainAdjustment()) {
                case NONE -> 0.0;
                case BURY -> bury(dx, dy / 2.0, dz);
                case BEARD_THIN, BEARD_BOX -> beard(dx, dy, dz, toGround) * 0.8;
                case ENCAPSULATE -> bury(dx / 2.0, dy / 2.0, dz / 2.0) * 0.8;
            };
        }
        pieceIterator.back(Integer.MAX_VALUE);
        while (junctionIterator.hasNext()) {
            JigsawJunction j = junctionIterator.next();
            int dy = y - j.getSourceGroundY();
            d += beard(x - j.getSourceX(), dy, z - j.getSourceZ(), dy) * 0.4;
        }
        junctionIterator.back(Integer.MAX_VALUE);
        return d;
    }

    private static double bury(double x, double y, double z) { return Math.max(0.0, 1.0 - Math.sqrt(x * x + y * y + z * z) / 6.0); }
    /**
     * Computes the exponential falloff with Math.exp on each call, where Minecraft looks it up in
     * a kernel table built once.
     */
    private static double beard(int x, int y, int z, int toGround) {
        if (Math.abs(x) >= 12 || Math.abs(y) >= 12 || Math.abs(z) >= 12) return 0.0;
        double gy = toGround + 0.5, ky = y + 0.5;
        double lenSq = x * x + gy * gy + z * z;
        return -gy / Math.sqrt(lenSq / 2.0) / 2.0 * Math.exp(-(x * x + ky * ky + z * z) / 16.0);
    }

    @Override public double minValue() { return Double.NEGATIVE_INFINITY; }
    @Override public double maxValue() { return Double.POSITIVE_INFINITY; }
    @Override public KeyDispatchDataCodec<? extends DensityFunction> codec() { throw new UnsupportedOperationException(); }

    public record Rigid(BoundingBox box, TerrainAdjustment terrainAdjustment, int groundLevelDelta) {}
}
