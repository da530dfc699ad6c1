// Stand-in of Minecraft's net.minecraft.world.level.levelgen.structure.structures.JigsawStructure for this project.
package net.minecraft.world.level.levelgen.structure.structures;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public final class JigsawStructure extends Structure {
    private final Holder<StructureTemplatePool> startPool;

    public JigsawStructure(StructureSettings settings, Holder<StructureTemplatePool> startPool) { super(settings); this.startPool = startPool; }

    /**
     * Always yields the chunk's middle column at WORLD_SURFACE_WG height, unlike Minecraft, which
     * assembles jigsaw pieces from startPool and can yield empty.
     */
    @Override public Optional<GenerationStub> findGenerationPoint(GenerationContext ctx) {
        int x = ctx.chunkPos().getMiddleBlockX(), z = ctx.chunkPos().getMiddleBlockZ();
        int y = ctx.chunkGenerator().getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, ctx.heightAccessor(), ctx.randomState());
        return Optional.of(new GenerationStub(new BlockPos(x, y, z)));
    }
}
