// Stand-in of Minecraft's net.minecraft.server.level.ServerLevel for this project.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final PoiManager poiManager = new PoiManager();
    private final DimensionDataStorage dataStorage;
    private final int minY, height;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, @Nullable BiomeSource biomes, int minY, int height) {
        super(dimension, false);
        this.server = server;
        this.minY = minY;
        this.height = height;
        if (biomes != null) this.biomeSource = biomes;
        java.nio.file.Path dir = dimension == Level.OVERWORLD ? server.getWorldPath() : server.getWorldPath().resolve("dimensions").resolve(dimension.location().getNamespace()).resolve(dimension.location().getPath());
        this.dataStorage = new DimensionDataStorage(dir.resolve("data"), server.registryAccess());
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    @Override public RegistryAccess registryAccess() { return server.registryAccess(); }
    @Override public int getMinBuildHeight() { return minY; }
    @Override public int getHeight() { return height; }
    @Override public long getSeed() { return server.getWorldSeed(); }
    public PoiManager getPoiManager() { return poiManager; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, 0, 0), 0); }
    public boolean areEntitiesLoaded(long chunkPos) { return true; }

    /**
     * Day time advances every tick regardless of the daylight game rule, and weather, chunk and
     * scheduled ticks are not run, unlike Minecraft's level tick.
     */
    public void tick(BooleanSupplier hasTime) {
        gameTime++;
        dayTime++;
        tickEntities();
        tickBlockEntities();
    }

    @Override protected void onBlockStateChange(BlockPos pos, BlockState old, BlockState now) {
        var before = PoiTypes.forState(old);
        var after = PoiTypes.forState(now);
        if (before.equals(after)) return;
        before.ifPresent(t -> poiManager.remove(pos));
        after.ifPresent(t -> poiManager.add(pos, t));
    }

    @Override public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        return super.addFreshEntity(entity);
    }
    public void addDuringTeleport(Entity entity) { addFreshEntity(entity); }
    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }
    /**
     * The reason is ignored and the player is only dropped from the entity list, while Minecraft's
     * calls remove on the player with that reason.
     */
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { entities.remove(player); }
    @Override public List<ServerPlayer> players() { return getPlayers(p -> true); }
    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved() && filter.test(p)) out.add(p);
        return out;
    }
    @Nullable public Entity getEntity(UUID id) { for (Entity e : entities) if (e.getUUID().equals(id)) return e; return null; }
    /**
     * Sends nothing and always returns 0; Minecraft's sends the particles to each player in range
     * and returns how many players received them.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
}
