// Stand-in of Minecraft's net.minecraft.core.particles.ParticleOptions for this project.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
