package com.torravio.medievaldimension.world;

import com.torravio.medievaldimension.MedievalDimension;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Terrain shaping around structure foundations.
 *
 * <p>Each structure's foundation is a {@link Platform}: a flat terrace at its floor Y blended with a
 * Hermite falloff over {@link #REACH} outward. A column's platform height is the weight-blended average
 * of every platform in range.
 */
public final class SmoothStructureTerrain {

    /** Horizontal distance over which a platform's influence fades out. */
    public static final int REACH = 28;

    /** Floor layers for village house templates. */
    private static final int HOUSE_FOUNDATION = 3;

    // Density per block of offset from the floor (K), clamped at CUT blocks above the floor and FILL
    // blocks below it; below FILL the fill fades out over FADE further blocks.
    private static final double K = 0.1;
    private static final double CUT = 24;
    private static final double FILL = 16;
    private static final double FADE = 16;

    private static final Map<ResourceLocation, Integer> FLOOR_LAYERS = Map.of(
            MedievalDimension.id("camps/bandit_camp"), 2,
            MedievalDimension.id("camps/bandit_camp_desert"), 4,
            MedievalDimension.id("town/castle"), 32);

    /** A flat foundation terrace: {@code [minX, maxX] x [minZ, maxZ]} at floor Y {@code floor}. */
    public record Platform(int minX, int minZ, int maxX, int maxZ, int floor) {
    }

    private SmoothStructureTerrain() {
    }

    /** Floor layers for a structure template; 0 for a null or unlisted template. */
    public static int floorLayers(ResourceLocation template) {
        if (template == null) {
            return 0;
        }
        // Village house templates share one foundation depth.
        if (template.getPath().matches("village/[a-z]+/houses/.+")) {
            return HOUSE_FOUNDATION;
        }
        return FLOOR_LAYERS.getOrDefault(template, 0);
    }

    /**
     * Terrain voxel density offset at {@code (x, y, z)} — positive adds material (fill), negative removes
     * it (cut). Blends overlapping platforms by Hermite weight.
     */
    public static double sample(List<Platform> platforms, int x, int y, int z) {
        double wSum = 0;
        double floorSum = 0;
        double wMax = 0;
        for (Platform p : platforms) {
            // Axis distances to the platform's footprint, gated on REACH before the sqrt.
            int dx = Math.max(0, Math.max(p.minX() - x, x - p.maxX()));
            int dz = Math.max(0, Math.max(p.minZ() - z, z - p.maxZ()));
            // If either axis distance already reaches REACH, the Euclidean distance does too, so
            // the sqrt can be skipped.
            if (dx >= REACH || dz >= REACH) {
                continue;
            }
            double dist = Math.sqrt(dx * (double) dx + dz * (double) dz);
            if (dist >= REACH) {
                continue;
            }
            // Hermite smoothstep 3t^2 - 2t^3, inverted.
            double t = dist / REACH;
            // Inside the footprint dist is 0 and w is 1. At dist 14, t is 0.5 and w is 0.5. w
            // falls to 0 only at REACH.
            double w = 1.0 - t * t * (3.0 - 2.0 * t);
            wSum += w;
            floorSum += w * p.floor();
            if (w > wMax) {
                wMax = w;
            }
        }
        // A platform in range always has w > 0, so from here on wSum is positive and the division
        // is defined.
        if (wMax <= 0) {
            return 0;
        }
        // For floors 64 and 70 with weights 1 and 0.5, the blended floor is 66.
        double floor = floorSum / wSum;
        // At y = floor this gives -0.5, a cut; at floor - 1 it gives +0.5, a fill.
        double below = (floor - y) - 0.5;
        double v;
        if (below >= 0) {
            // For below = 20, v = 0.1 * 16 * (1 - 4/16) = 1.2. From below = 32 onward, v is 0.
            v = K * Math.min(below, FILL);
            if (below > FILL) {
                v *= Math.max(0.0, 1.0 - (below - FILL) / FADE);
            }
        } else {
            // The cut bottoms out at -2.4, reached at 24 blocks above the floor.
            v = K * Math.max(below, -CUT);
        }
        // v is scaled by the strongest weight rather than the average, so the offset fades out
        // toward REACH.
        return wMax * v;
    }
}
