package com.torravio.medievaldimension.world;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

/** Holder for the dimension's custom structure processor types. */
public final class MedievalProcessors {

    /**
     * These are null until assigned; each processor's getType returns one of them, so they must be
     * set before any processor is encoded.
     */
    public static StructureProcessorType<BelowSurfaceProcessor> BELOW_SURFACE;
    public static StructureProcessorType<MoundTrimProcessor> MOUND_TRIM;

    private MedievalProcessors() {
    }
}
