/*
 * Runs the mod's below_surface and mound_trim processors through
 * StructureTemplate.processBlockInfos, as structure placement does, against a row of stone in the
 * medieval level. It then compares the world positions that survive. Each processor is decoded
 * from JSON through its registered type, so the codecs are covered too.
 */
package com.torravio.medievaldimension.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.TestGame;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

class MedievalProcessorsTest {
    /**
     * Shared by both tests; ground sets it up once before either runs.
     */
    private static ServerLevel level;

    @BeforeAll
    static void ground() {
        level = TestGame.server("processors").getLevel(MedievalWorlds.MEDIEVAL);
        for (int x = 0; x <= 9; x++) level.setBlockAndUpdate(new BlockPos(x, 64, 0), Blocks.STONE.defaultBlockState());
    }

    private static DataResult<? extends StructureProcessor> decode(String id, String json) {
        // The registered type hands out a MapCodec, and the second codec() wraps it so a whole
        // JSON object can be parsed.
        return BuiltInRegistries.STRUCTURE_PROCESSOR.get(MedievalDimension.id(id)).codec().codec()
                .parse(JsonOps.INSTANCE, JsonParser.parseString(json));
    }

    private static List<BlockPos> place(StructureProcessor processor, BlockPos... local) {
        // The box spans world x 0 to 7 at z 0, so blocks at x 9 lie outside it. The offset in
        // place adds 64 to each local y.
        StructurePlaceSettings settings = new StructurePlaceSettings().setBoundingBox(new BoundingBox(0, 0, 0, 7, 100, 0)).addProcessor(processor);
        List<StructureBlockInfo> infos = Arrays.stream(local).map(p -> new StructureBlockInfo(p, Blocks.STONE.defaultBlockState(), null)).toList();
        return StructureTemplate.processBlockInfos(level, new BlockPos(0, 64, 0), BlockPos.ZERO, settings, infos).stream().map(StructureBlockInfo::pos).toList();
    }

    // Below_surface drops blocks at or above the surface inside the box and keeps the rest.
    @Test
    void belowSurfaceKeepsOnlyBuriedBlocks() {
        // Local (0, 0, 0) lands on the stone at y 64 and stays. Local (0, 1, 0) lands at y 65
        // inside the box and is dropped. Local (9, 1, 0) is also at y 65 but outside the box, so
        // it stays.
        assertEquals(List.of(new BlockPos(0, 64, 0), new BlockPos(9, 65, 0)),
                place(decode("below_surface", "{}").getOrThrow(), new BlockPos(0, 0, 0), new BlockPos(0, 1, 0), new BlockPos(9, 1, 0)));
    }

    // Mound_trim drops low blocks outside the keep radius at or above the surface; keeps high, central, buried and out-of-box ones.
    @Test
    void moundTrimDropsExposedOuterBlocks() {
        StructureProcessor trim = decode("mound_trim", "{\"below_y\":2,\"center_x\":0.5,\"center_z\":0.5,\"keep_radius\":2}").getOrThrow();
        // Only (5, 1, 0) is dropped: it lands at y 65, its local y 1 is under below_y 2, and x 5
        // is far beyond radius 2 from center 0.5. (5, 2, 0) is high enough to stay, and x 0 and 2
        // lie within the radius.
        assertEquals(List.of(new BlockPos(0, 65, 0), new BlockPos(2, 65, 0), new BlockPos(5, 64, 0), new BlockPos(5, 66, 0), new BlockPos(9, 65, 0)),
                place(trim, new BlockPos(0, 1, 0), new BlockPos(2, 1, 0), new BlockPos(5, 1, 0), new BlockPos(5, 0, 0), new BlockPos(5, 2, 0), new BlockPos(9, 1, 0)));
        // Without keep_radius the decode fails, so that field is required.
        assertTrue(decode("mound_trim", "{\"below_y\":2,\"center_x\":0.5,\"center_z\":0.5}").result().isEmpty());
    }
}
