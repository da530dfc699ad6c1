// Stand-in of Minecraft's net.minecraft.util.RandomSource for this project.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    static RandomSource create() { return new LegacyRandomSource(LegacyRandomSource.nextSeed()); }
    static RandomSource create(long seed) { return new LegacyRandomSource(seed); }
    void setSeed(long seed);
    int nextInt();
    int nextInt(int bound);
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();
    /**
     * Minecraft throws when bound is not above origin; this stub does no such check.
     */
    default int nextInt(int origin, int bound) { return origin + nextInt(bound - origin); }
    default int nextIntBetweenInclusive(int min, int max) { return nextInt(max - min + 1) + min; }
    default double triangle(double center, double spread) { return center + spread * (nextDouble() - nextDouble()); }
}
