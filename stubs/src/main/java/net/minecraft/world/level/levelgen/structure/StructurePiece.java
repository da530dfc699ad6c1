// Stand-in of Minecraft's net.minecraft.world.level.levelgen.structure.StructurePiece for this project.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;

public abstract class StructurePiece {
    protected BoundingBox boundingBox;

    /**
     * The game's constructor also takes a piece type and depth.
     */
    protected StructurePiece(BoundingBox boundingBox) { this.boundingBox = boundingBox; }
    public BoundingBox getBoundingBox() { return boundingBox; }
    public boolean isCloseToChunk(ChunkPos pos, int distance) {
        int x = pos.getMinBlockX(), z = pos.getMinBlockZ();
        return boundingBox.intersects(x - distance, z - distance, x + 15 + distance, z + 15 + distance);
    }
}
