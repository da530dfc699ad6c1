// Stand-in of Minecraft's net.minecraft.util.valueproviders.UniformInt for this project.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public class UniformInt {
    private final int minInclusive, maxInclusive;

    private UniformInt(int min, int max) { minInclusive = min; maxInclusive = max; }
    public static UniformInt of(int min, int max) { return new UniformInt(min, max); }
    public int sample(RandomSource random) { return random.nextIntBetweenInclusive(minInclusive, maxInclusive); }
}
