/*
 * Builds JSON for the registered cellular type and decodes it. It then compares the decoded
 * functions, along one row of cells, with CellularDensityFunction's own static cellPoint and
 * cellValue. Bad spacing or a bad return type must fail to decode.
 */
package com.torravio.medievaldimension.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.TestGame;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunction.SinglePointContext;

class CellularDensityFunctionTest {
    /**
     * The salt is fixed at 7 to match the salt given to cellPoint and cellValue below. For
     * example, decode(16, 0.5F, "distance") parses
     * {"spacing":16,"jitter":0.5,"return_type":"distance","salt":7}.
     */
    private static DataResult<? extends DensityFunction> decode(int spacing, float jitter, String type) {
        return BuiltInRegistries.DENSITY_FUNCTION_TYPE.get(MedievalDimension.id("cellular")).codec().parse(JsonOps.INSTANCE,
                JsonParser.parseString("{\"spacing\":" + spacing + ",\"jitter\":" + jitter + ",\"return_type\":\"" + type + "\",\"salt\":7}"));
    }

    // The registered `cellular` type decoded from JSON gives distances to cell points and per-cell values in [0, 1).
    @Test
    void decodedFunctionGivesCellDistancesAndValues() {
        TestGame.boot();
        DensityFunction grid = decode(64, 0F, "distance").getOrThrow();
        assertEquals(5.0, grid.compute(new SinglePointContext(131, 70, 196)));
        DensityFunction dist = decode(16, 0.5F, "distance").getOrThrow();
        DensityFunction value = decode(16, 0.5F, "cell_value").getOrThrow();
        double max = 0;
        for (int cx = -100; cx < 100; cx++) {
            // Walks 200 cells, cx -100 to 99, in row 3. cellPoint returns only x and z, so y is
            // set freely (70, then -20) and the results must not depend on it.
            long[] p = CellularDensityFunction.cellPoint(cx, 3, 16, 0.5F, 7);
            assertEquals(0.0, dist.compute(new SinglePointContext((int) p[0], 70, (int) p[1])));
            double v = value.compute(new SinglePointContext((int) p[0], -20, (int) p[1]));
            assertEquals(CellularDensityFunction.cellValue(cx, 3, 7), v);
            assertTrue(v >= 0 && v < 1, "value " + v);
            max = Math.max(max, v);
        }
        // Guards against values crowded at the low end of the range.
        assertTrue(max > 0.5, "values only reach " + max);
        // A spacing of 0 and an unknown return_type both leave result() empty.
        assertTrue(decode(0, 0.5F, "distance").result().isEmpty());
        assertTrue(decode(16, 0.5F, "nearest").result().isEmpty());
    }
}
