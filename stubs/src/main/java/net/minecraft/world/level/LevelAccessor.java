// Stand-in of Minecraft's net.minecraft.world.level.LevelAccessor for this project.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public interface LevelAccessor extends CommonLevelAccessor {
    @Nullable MinecraftServer getServer();
    RandomSource getRandom();
    long getGameTime();
    long dayTime();
    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);
    void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
    void addParticle(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz);
    /**
     * This stub reads difficulty at the origin, while Minecraft reads it from the level data.
     */
    default Difficulty getDifficulty() { return getCurrentDifficultyAt(BlockPos.ZERO).getDifficulty(); }
}
