// Stand-in of Minecraft's net.minecraft.world.level.levelgen.structure.pools.JigsawJunction for this project.
package net.minecraft.world.level.levelgen.structure.pools;

public class JigsawJunction {
    /**
     * deltaY and destProjection have no getters here, unlike Minecraft's class.
     */
    private final int sourceX, sourceGroundY, sourceZ, deltaY;
    private final StructureTemplatePool.Projection destProjection;

    public JigsawJunction(int sourceX, int sourceGroundY, int sourceZ, int deltaY, StructureTemplatePool.Projection destProjection) {
        this.sourceX = sourceX; this.sourceGroundY = sourceGroundY; this.sourceZ = sourceZ; this.deltaY = deltaY; this.destProjection = destProjection;
    }
    public int getSourceX() { return sourceX; }
    public int getSourceGroundY() { return sourceGroundY; }
    public int getSourceZ() { return sourceZ; }
}
