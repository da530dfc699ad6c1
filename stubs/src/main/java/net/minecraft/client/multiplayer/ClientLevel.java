// Stand-in of Minecraft's net.minecraft.client.multiplayer.ClientLevel for this project.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ClientPacketListener connection;
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();

    public ClientLevel(ClientPacketListener connection, ResourceKey<Level> dimension) {
        super(dimension, true);
        this.connection = connection;
    }

    // The blocks as the integrated server's chunks show them.
    @Override
    public net.minecraft.world.level.block.state.BlockState getBlockState(net.minecraft.core.BlockPos pos) {
        net.minecraft.server.MinecraftServer server = net.minecraft.client.Minecraft.getInstance().getSingleplayerServer();
        Level level = server == null ? null : server.getLevel(dimension());
        return level == null ? super.getBlockState(pos) : level.getBlockState(pos);
    }

    public void tick() {
        gameTime++;
        dayTime++;
    }

    // Ambient block effects: random blocks within 16 of the player get their animateTick, with this level's random.
    public void animateTick(net.minecraft.core.BlockPos center) {
        for (int i = 0; i < 1000; i++) {
            net.minecraft.core.BlockPos pos = center.offset(random.nextInt(33) - 16, random.nextInt(33) - 16, random.nextInt(33) - 16);
            getBlockState(pos).animateTick(this, pos, random);
        }
    }

    public void tickEntities() {
        super.tickEntities();
        tickBlockEntities();
    }

    /**
     * Only records the sound in the public list, dropping position, volume and pitch; Minecraft's
     * client level plays it through the sound manager.
     */
    @Override public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) { sounds.add(sound); }
    /**
     * Only records the particle; Minecraft's client level hands it to the level renderer to spawn.
     */
    @Override public void addParticle(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) { particles.add(particle); }

    public void addEntity(net.minecraft.world.entity.Entity entity) { addFreshEntity(entity); }

    @Override
    public List<AbstractClientPlayer> players() {
        return entities.stream().filter(e -> e instanceof AbstractClientPlayer && !e.isRemoved()).map(e -> (AbstractClientPlayer) e).toList();
    }
}
