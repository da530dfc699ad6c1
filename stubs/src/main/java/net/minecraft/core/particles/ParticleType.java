// Stand-in of Minecraft's net.minecraft.core.particles.ParticleType for this project.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {}
}
