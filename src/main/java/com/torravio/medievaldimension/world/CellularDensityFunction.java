package com.torravio.medievaldimension.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.levelgen.DensityFunction;

/**
 * Cell-noise density function.
 *
 * <p>The world is divided into square cells on a grid of {@code spacing}. A single jittered feature
 * point is hashed inside every cell. {@code DISTANCE} returns the distance to the nearest feature point
 * (0 at a feature point, bounded by {@code spacing * 3}); {@code CELL_VALUE} returns a stable per-cell
 * hash in {@code [0, 1)} so each region has one constant value.
 *
 * <p>The field is deterministic (pure hash of coordinates + salt) and has no vertical component.
 */
public record CellularDensityFunction(int spacing, float jitter, ReturnType returnType, int salt)
        implements DensityFunction.SimpleFunction {

    public static final MapCodec<CellularDensityFunction> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.intRange(1, 4096).fieldOf("spacing").forGetter(CellularDensityFunction::spacing),
            Codec.floatRange(0.0F, 1.0F).fieldOf("jitter").forGetter(CellularDensityFunction::jitter),
            ReturnType.CODEC.fieldOf("return_type").forGetter(CellularDensityFunction::returnType),
            Codec.INT.fieldOf("salt").forGetter(CellularDensityFunction::salt))
            .apply(i, CellularDensityFunction::new));

    public static final KeyDispatchDataCodec<CellularDensityFunction> CODEC_HOLDER = KeyDispatchDataCodec.of(CODEC);

    public enum ReturnType implements StringRepresentable {
        DISTANCE("distance"),
        CELL_VALUE("cell_value");

        public static final Codec<ReturnType> CODEC = StringRepresentable.fromEnum(ReturnType::values);

        private final String name;

        ReturnType(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    @Override
    public double compute(FunctionContext pos) {
        int x = pos.blockX();
        int z = pos.blockZ();
        int gx = Math.floorDiv(x, spacing);
        int gz = Math.floorDiv(z, spacing);
        // Offsets run from 0 to range - 1 from the cell corner. For example, spacing 64 and jitter
        // 0.5 give range 33, so offsets are 0..32.
        int range = (int) (spacing * jitter) + 1;

        double best = Double.MAX_VALUE;
        double value = 0.0;

        // A jittered point in a neighbouring cell can be nearer than this cell's own point, so all
        // nine cells of the 3x3 block are checked.
        for (int ox = -1; ox <= 1; ox++) {
            for (int oz = -1; oz <= 1; oz++) {
                int cx = gx + ox;
                int cz = gz + oz;
                long h = hash(cx, cz, salt);
                // Jittered feature point, offset from this cell's corner.
                double px = (double) cx * spacing + Math.floorMod(h, range);
                // X takes the low bits of the hash and Z the bits from 21 up, so the two offsets
                // vary separately. The hash is never negative, so both offsets are too.
                double pz = (double) cz * spacing + Math.floorMod(h >>> 21, range);
                double dx = x - px;
                double dz = z - pz;
                double d = Math.sqrt(dx * dx + dz * dz);
                // Strict less-than means that on equal distances the first cell in loop order
                // wins, which keeps value deterministic.
                if (d < best) {
                    best = d;
                    // This must stay identical to cellValue, and it uses the 22 bits from 41 up
                    // (bit 63 is always clear), apart from the offset bits.
                    value = ((h >>> 41) & 0x3FFFFF) / (double) 0x400000;
                }
            }
        }

        // CELL_VALUE belongs to the cell whose point is nearest, which is not always the cell that
        // contains (x, z).
        return returnType == ReturnType.DISTANCE ? best : value;
    }

    /**
     * Deterministic jittered feature point for cell {@code (cx, cz)} of a density function with the
     * given spacing, jitter and salt — the exact point {@link #compute} measures distance to. Returns
     * {@code {x, z}} world coords.
     */
    public static long[] cellPoint(int cx, int cz, int spacing, float jitter, int salt) {
        // This must compute exactly what compute does, or the returned point will not be the one
        // compute measures distance to.
        int range = (int) (spacing * jitter) + 1;
        long h = hash(cx, cz, salt);
        return new long[] {
                (long) cx * spacing + Math.floorMod(h, range),
                (long) cz * spacing + Math.floorMod(h >>> 21, range)
        };
    }

    /** Stable per-cell value in {@code [0, 1)} matching {@link ReturnType#CELL_VALUE} of a cell. */
    public static double cellValue(int cx, int cz, int salt) {
        return ((hash(cx, cz, salt) >>> 41) & 0x3FFFFF) / (double) 0x400000;
    }

    /**
     * The sign bit is cleared on return, so callers can use >>> and floorMod without getting
     * negative results.
     */
    public static long hash(int cx, int cz, int salt) {
        long h = (long) cx * 0x9E3779B97F4A7C15L ^ (long) cz * 0xC2B2AE3D27D4EB4FL ^ (long) salt * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        h = h ^ (h >>> 31);
        return h & 0x7FFFFFFFFFFFFFFFL;
    }

    @Override
    public double minValue() {
        return 0.0;
    }

    @Override
    public double maxValue() {
        return returnType == ReturnType.DISTANCE ? spacing * 3.0 : 1.0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public KeyDispatchDataCodec<? extends DensityFunction> codec() {
        // The cast goes through a wildcard because the holder's exact type cannot be assigned to
        // the declared return type directly.
        return (KeyDispatchDataCodec<CellularDensityFunction>) (KeyDispatchDataCodec<?>) CODEC_HOLDER;
    }
}
