// Stand-in of Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart for this project.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

public final class StructureStart {
    private final Structure structure;
    private final List<StructurePiece> pieces;

    public StructureStart(Structure structure, List<StructurePiece> pieces) { this.structure = structure; this.pieces = List.copyOf(pieces); }
    public Structure getStructure() { return structure; }
    public List<StructurePiece> getPieces() { return pieces; }
    /**
     * Recomputed on every call, unlike Minecraft, which caches the adjusted box after the first
     * call.
     */
    public BoundingBox getBoundingBox() {
        BoundingBox box = pieces.get(0).getBoundingBox();
        for (StructurePiece p : pieces) box = box.encapsulate(p.getBoundingBox());
        return structure.adjustBoundingBox(box);
    }
}
