// Stand-in of Minecraft's net.minecraft.world.level.levelgen.DensityFunction for this project.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.KeyDispatchDataCodec;

/**
 * Only single-point evaluation here; Minecraft's interface also declares fillArray and mapAll.
 */
public interface DensityFunction {
    double compute(FunctionContext context);
    double minValue();
    double maxValue();
    KeyDispatchDataCodec<? extends DensityFunction> codec();

    interface FunctionContext {
        int blockX();
        int blockY();
        int blockZ();
    }

    record SinglePointContext(int blockX, int blockY, int blockZ) implements FunctionContext {}

    interface SimpleFunction extends DensityFunction {}
}
