// Stand-in of Minecraft's net.minecraft.world.level.Level for this project.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private DamageSources damageSources;
    protected BiomeSource biomeSource = new BiomeSource(List.of(new Holder.Reference<>(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains")), new Biome())), 0);
    protected long gameTime, dayTime;
    protected Difficulty difficulty = Difficulty.NORMAL;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RandomSource getRandom() { return random; }
    /**
     * Height and floor are fixed at 384 and -64 here, whereas Minecraft takes them from the
     * dimension type.
     */
    @Override public int getHeight() { return 384; }
    @Override public int getMinBuildHeight() { return -64; }
    @Override public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    @Override public long dayTime() { return dayTime; }
    public boolean isDay() { long t = dayTime % 24000L; return t < 12542L || t > 23460L; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    public DamageSources damageSources() { if (damageSources == null) damageSources = new DamageSources(registryAccess()); return damageSources; }
    /**
     * The registries are always empty here, unlike the game's filled ones.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    @Override @Nullable public MinecraftServer getServer() { return null; }
    @Override public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(difficulty, dayTime, 0L, 0.0F); }
    @Override public Difficulty getDifficulty() { return difficulty; }

    @Override public BlockState getBlockState(BlockPos pos) {
        TreeMap<Integer, BlockState> col = columns.get(ChunkPos.asLong(pos.getX(), pos.getZ()));
        BlockState s = col == null ? null : col.get(pos.getY());
        return s == null ? Blocks.AIR.defaultBlockState() : s;
    }
    /**
     * Each call builds a new LevelChunk view instead of returning a loaded chunk as the game does.
     */
    @Override public ChunkAccess getChunk(int x, int z) { return new LevelChunk(this, new ChunkPos(x, z)); }
    @Override public int getHeight(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> col = columns.get(ChunkPos.asLong(x, z));
        if (col != null) for (Map.Entry<Integer, BlockState> e : col.descendingMap().entrySet()) if (type.isOpaque().test(e.getValue())) return e.getKey() + 1;
        return getMinBuildHeight();
    }
    @Override public Holder<Biome> getBiome(BlockPos pos) { return biomeSource.getNoiseBiome(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2); }
    /**
     * Light does not spread here: block light is always 0 and sky light is 15 or 0 from the
     * heightmap, unlike Minecraft's light engine.
     */
    @Override public int getBrightness(LightLayer layer, BlockPos pos) { return layer == LightLayer.SKY && canSeeSky(pos) ? 15 : 0; }
    @Override public int getMaxLocalRawBrightness(BlockPos pos) { return canSeeSky(pos) ? (isDay() ? 15 : 4) : 0; }
    @Override public boolean canSeeSky(BlockPos pos) { return pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos.getY())) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        TreeMap<Integer, BlockState> col = columns.computeIfAbsent(ChunkPos.asLong(pos.getX(), pos.getZ()), k -> new TreeMap<>());
        if (state.isAir()) col.remove(pos.getY()); else col.put(pos.getY(), state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && (!state.is(old.getBlock()) || !state.hasBlockEntity())) { removeBlockEntity(pos); be = null; }
        if (be == null && state.getBlock() instanceof EntityBlock eb) { be = eb.newBlockEntity(pos, state); if (be != null) setBlockEntity(be); }
        onBlockStateChange(pos, old, state);
        // Only neighbour shape updates run; Minecraft's setBlock also sends neighbour block
        // updates, client syncs and light changes, which this stub skips.
        if ((flags & 16) == 0 && recursionLeft > 0) state.updateNeighbourShapes(this, pos, flags & -34, recursionLeft - 1);
        return true;
    }
    protected void onBlockStateChange(BlockPos pos, BlockState old, BlockState now) {}
    /**
     * drop and breaker are ignored, so no items drop and no break particles or sounds play, unlike
     * in the game.
     */
    @Override public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3, recursionLeft);
    }
    @Override @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void removeBlockEntity(BlockPos pos) { BlockEntity be = blockEntities.remove(pos); if (be != null) be.setRemoved(); }
    public void setBlockEntity(BlockEntity be) { be.setLevel(this); blockEntities.put(be.getBlockPos().immutable(), be); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.getTicker(this, be.getBlockState(), be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
    }

    @Override public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }
    public List<Entity> getAllEntities() { return new ArrayList<>(entities); }
    @Nullable public Entity getEntity(int id) { for (Entity e : entities) if (e.getId() == id) return e; return null; }
    @Override public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }
    @Override public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    @Override public List<? extends Player> players() { return entities.stream().filter(e -> e instanceof Player && !e.isRemoved()).map(e -> (Player) e).toList(); }
    protected void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved() && !isClientSide) e.checkDespawn();
            if (!e.isRemoved() && !e.isPassenger()) tickNonPassenger(e);
        }
        for (Entity e : entities) if (e.isRemoved()) for (Player p : players()) if (p instanceof net.minecraft.server.level.ServerPlayer sp && p != e) e.stopSeenByPlayer(sp);
        entities.removeIf(Entity::isRemoved);
    }
    private void tickNonPassenger(Entity e) {
        e.setOldPosAndRot();
        e.tickCount++;
        e.tick();
        for (Entity p : e.getPassengers()) tickPassenger(e, p);
    }
    private void tickPassenger(Entity vehicle, Entity p) {
        if (p.isRemoved() || p.getVehicle() != vehicle) { p.stopRiding(); return; }
        p.setOldPosAndRot();
        p.tickCount++;
        p.rideTick();
        for (Entity q : p.getPassengers()) tickPassenger(p, q);
    }
    public void broadcastEntityEvent(Entity entity, byte event) {}

    /**
     * Sound and particle calls do nothing in this stub.
     */
    @Override public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(@Nullable Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {}
    @Override public void addParticle(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) {}

    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        return explode(source, null, null, x, y, z, radius, fire, interaction);
    }
    /**
     * Any interaction but NONE destroys blocks; Minecraft keeps blocks for MOB when the
     * mobGriefing rule is off, which this stub does not check.
     */
    public Explosion explode(@Nullable Entity source, @Nullable DamageSource damage, @Nullable ExplosionDamageCalculator calc, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion e = new Explosion(this, source, damage, calc, x, y, z, radius, fire, interaction == ExplosionInteraction.NONE ? Explosion.BlockInteraction.KEEP : Explosion.BlockInteraction.DESTROY);
        e.explode();
        e.finalizeExplosion(true);
        return e;
    }

    /**
     * Minecraft's enum also has TNT.
     */
    public enum ExplosionInteraction { NONE, BLOCK, MOB }
}
