// Stand-in of Minecraft's net.minecraft.server.MinecraftServer for this project.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Path worldPath;
    private final long seed;
    private int tickCount;

    /**
     * Levels come from a fixed overworld and nether plus each dimension JSON on the classpath, not
     * from the world's dimension registry as in Minecraft.
     */
    public MinecraftServer(Path worldPath, long seed) {
        this.worldPath = worldPath;
        this.seed = seed;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, null, -64, 384));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, null, 0, 256));
        readDimensions().forEach((id, json) -> {
            if (id.equals(Level.OVERWORLD.location())) return;
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
            int[] height = readHeight(json);
            levels.put(key, new ServerLevel(this, key, biomeSource(json), height[0], height[1]));
        });
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    @Nullable public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Set<ResourceKey<Level>> levelKeys() { return levels.keySet(); }
    public PlayerList getPlayerList() { return playerList; }
    /**
     * Returns the fixed RegistryAccess.EMPTY rather than the server's loaded registries, which
     * Minecraft returns.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public Path getWorldPath() { return worldPath; }
    public long getWorldSeed() { return seed; }

    /**
     * Only counts the tick, posts the tick events and ticks each level; Minecraft's tickServer
     * also autosaves, handles connections and updates the player list.
     */
    public void tickServer(BooleanSupplier hasTime) {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
            level.tick(hasTime);
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /**
     * Only saves each level's data storage; Minecraft's stopServer also saves players and chunks
     * and closes the levels.
     */
    public void stopServer() {
        for (ServerLevel level : levels.values()) level.getDataStorage().save();
    }

    private static Map<ResourceLocation, JsonObject> readDimensions() {
        Map<ResourceLocation, JsonObject> out = new TreeMap<>();
        forEachJsonFile("data", "dimension", (id, json) -> out.put(id, json));
        return out;
    }

    private static int[] readHeight(JsonObject dimension) {
        int[] h = {-64, 384};
        JsonElement type = dimension.get("type");
        if (type == null || !type.isJsonPrimitive()) return h;
        ResourceLocation typeId = ResourceLocation.parse(type.getAsString());
        forEachJsonFile("data", "dimension_type", (id, json) -> {
            if (id.equals(typeId) && json.has("min_y") && json.has("height")) { h[0] = json.get("min_y").getAsInt(); h[1] = json.get("height").getAsInt(); }
        });
        return h;
    }

    @Nullable private static BiomeSource biomeSource(JsonObject dimension) {
        JsonObject generator = dimension.getAsJsonObject("generator");
        JsonObject source = generator == null ? null : generator.getAsJsonObject("biome_source");
        if (source == null) return null;
        List<Holder<Biome>> biomes = new ArrayList<>();
        if (source.has("biome")) biomes.add(biome(source.get("biome").getAsString()));
        if (source.has("biomes") && source.get("biomes").isJsonArray()) {
            for (JsonElement e : source.getAsJsonArray("biomes")) biomes.add(biome(e.isJsonObject() ? e.getAsJsonObject().get("biome").getAsString() : e.getAsString()));
        }
        return biomes.isEmpty() ? null : new BiomeSource(biomes, source.has("scale") ? source.get("scale").getAsInt() : 2);
    }

    private static Holder<Biome> biome(String id) { return new Holder.Reference<>(ResourceKey.create(Registries.BIOME, ResourceLocation.parse(id)), new Biome()); }

    // Each <root>/<namespace>/<kind>/*.json on the classpath, in folders or jars.
    public static void forEachJsonFile(String root, String kind, java.util.function.BiConsumer<ResourceLocation, JsonObject> action) {
        try {
            for (URL url : Collections.list(MinecraftServer.class.getClassLoader().getResources(root))) {
                String s = url.toString();
                FileSystem fs = s.startsWith("jar:") ? FileSystems.newFileSystem(URI.create(s.substring(0, s.indexOf("!/"))), Map.of()) : null;
                Path data = fs != null ? fs.getPath("/" + root) : Path.of(url.toURI());
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : namespaces.toList()) {
                        Path dir = ns.resolve(kind);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.list(dir)) {
                            for (Path f : files.filter(p -> p.toString().endsWith(".json")).toList()) {
                                String name = f.getFileName().toString();
                                try (InputStream in = Files.newInputStream(f)) {
                                    action.accept(ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""), name.substring(0, name.length() - 5)),
                                            JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
                                }
                            }
                        }
                    }
                } finally {
                    if (fs != null) fs.close();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
