// Stand-in of Minecraft's net.minecraft.world.level.levelgen.LegacyRandomSource for this project.
package net.minecraft.world.level.levelgen;

import java.util.Random;
import net.minecraft.util.RandomSource;

public class LegacyRandomSource implements RandomSource {
    /** Unseeded sources take their seeds from a fixed sequence that restarts with each server, so each run plays out the same. */
    private static final java.util.concurrent.atomic.AtomicLong SEEDS = new java.util.concurrent.atomic.AtomicLong();

    public static long nextSeed() {
        return SEEDS.incrementAndGet() * 0x9E3779B97F4A7C15L;
    }

    public static void restartSeeds() {
        SEEDS.set(0);
    }

    private final Random random;

    public LegacyRandomSource(long seed) { random = new Random(seed); }
    @Override public void setSeed(long seed) { random.setSeed(seed); }
    @Override public int nextInt() { return random.nextInt(); }
    @Override public int nextInt(int bound) { return random.nextInt(bound); }
    @Override public long nextLong() { return random.nextLong(); }
    @Override public boolean nextBoolean() { return random.nextBoolean(); }
    @Override public float nextFloat() { return random.nextFloat(); }
    @Override public double nextDouble() { return random.nextDouble(); }
    @Override public double nextGaussian() { return random.nextGaussian(); }
}
