// Stand-in of Minecraft's net.minecraft.core.particles.ParticleTypes for this project.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>(false) {};
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>(false) {};
    public static final SimpleParticleType ENCHANT = simple();
    public static final SimpleParticleType EXPLOSION = simple();
    public static final SimpleParticleType FLAME = simple();
    public static final SimpleParticleType LARGE_SMOKE = simple();
    public static final SimpleParticleType LAVA = simple();
    public static final SimpleParticleType SMALL_FLAME = simple();
    public static final SimpleParticleType ITEM_SLIME = simple();
    public static final SimpleParticleType SMOKE = simple();
    public static final SimpleParticleType SOUL = simple();
    public static final SimpleParticleType SOUL_FIRE_FLAME = simple();
    public static final SimpleParticleType SWEEP_ATTACK = simple();

    /**
     * Builds a bare type registered nowhere; Minecraft registers each type under its name in the
     * particle type registry.
     */
    private static SimpleParticleType simple() { return new SimpleParticleType(false); }
}
