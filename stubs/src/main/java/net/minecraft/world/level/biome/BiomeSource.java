// Stand-in of Minecraft's net.minecraft.world.level.biome.BiomeSource for this project.
package net.minecraft.world.level.biome;

import java.util.List;
import net.minecraft.core.Holder;

public class BiomeSource {
    private final List<Holder<Biome>> biomes;
    private final int shift;

    public BiomeSource(List<Holder<Biome>> biomes, int scale) { this.biomes = List.copyOf(biomes); this.shift = scale + 2; }
    /**
     * Biomes repeat in diagonal stripes here, not by climate noise.
     */
    public Holder<Biome> getNoiseBiome(int x, int y, int z) { return biomes.get(Math.floorMod((x >> shift) + (z >> shift), biomes.size())); }
}
