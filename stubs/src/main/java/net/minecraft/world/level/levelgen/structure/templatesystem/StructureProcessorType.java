// Stand-in of Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType for this project.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;

public interface StructureProcessorType<P extends StructureProcessor> {
    MapCodec<P> codec();
}
