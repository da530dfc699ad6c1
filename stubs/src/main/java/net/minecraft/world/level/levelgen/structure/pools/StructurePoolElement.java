// Stand-in of Minecraft's net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement for this project.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Either;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;

public abstract class StructurePoolElement {
    private final StructureTemplatePool.Projection projection;

    protected StructurePoolElement(StructureTemplatePool.Projection projection) { this.projection = projection; }
    public StructureTemplatePool.Projection getProjection() { return projection; }
    public static Function<StructureTemplatePool.Projection, SinglePoolElement> single(String id) { return p -> new SinglePoolElement(Either.left(ResourceLocation.parse(id)), p); }
}
