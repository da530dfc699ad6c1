// Stand-in of Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings for this project.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import org.jetbrains.annotations.Nullable;

public class StructurePlaceSettings {
    @Nullable private BoundingBox boundingBox;
    private final List<StructureProcessor> processors = new ArrayList<>();

    public StructurePlaceSettings setBoundingBox(BoundingBox box) { boundingBox = box; return this; }
    @Nullable public BoundingBox getBoundingBox() { return boundingBox; }
    public StructurePlaceSettings addProcessor(StructureProcessor p) { processors.add(p); return this; }
    public List<StructureProcessor> getProcessors() { return processors; }
}
