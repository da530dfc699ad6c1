// Stand-in of Minecraft's net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece for this project.
package net.minecraft.world.level.levelgen.structure;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.pools.JigsawJunction;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;

public class PoolElementStructurePiece extends StructurePiece {
    protected final StructurePoolElement element;
    protected BlockPos position;
    private final int groundLevelDelta;
    private final List<JigsawJunction> junctions = new ArrayList<>();

    public PoolElementStructurePiece(StructurePoolElement element, BlockPos position, int groundLevelDelta, BoundingBox box) {
        super(box);
        this.element = element;
        this.position = position;
        this.groundLevelDelta = groundLevelDelta;
    }
    public StructurePoolElement getElement() { return element; }
    public BlockPos getPosition() { return position; }
    public int getGroundLevelDelta() { return groundLevelDelta; }
    /**
     * Junctions are added through this mutable list, where Minecraft's class also offers
     * addJunction.
     */
    public List<JigsawJunction> getJunctions() { return junctions; }
}
