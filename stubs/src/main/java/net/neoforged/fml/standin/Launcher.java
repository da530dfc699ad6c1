// Stand-in host's launcher for this project: does the game's part in starting the mod, and no more.
package net.neoforged.fml.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Finds the mod as the game does, constructs it, posts the mod-bus events and runs a server. */
public final class Launcher {
    private static final Logger LOGGER = LoggerFactory.getLogger("Launcher");
    /** Registries in the order the game posts their RegisterEvent (data components before the items that use them). */
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(
            Registries.SOUND_EVENT, Registries.DATA_COMPONENT_TYPE, Registries.ARMOR_MATERIAL, Registries.BLOCK,
            Registries.ENTITY_TYPE, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU,
            Registries.POINT_OF_INTEREST_TYPE, Registries.DENSITY_FUNCTION_TYPE, Registries.STRUCTURE_PROCESSOR,
            Registries.CREATIVE_MODE_TAB);
    private static Launcher instance;

    public final Dist dist;
    public final Path gameDir;
    public final IEventBus modBus;
    public final ModContainer container;
    public final Object mod;
    public MinecraftServer server;
    /** The client, on the client side only. */
    public Minecraft minecraft;

    private Launcher(Dist dist, Path gameDir, String modId, Class<?> modClass) throws ReflectiveOperationException {
        this.dist = dist;
        this.gameDir = gameDir;
        FMLEnvironment.dist = dist;
        this.modBus = BusBuilder.builder().build();
        this.container = new ModContainer(modId, modBus, gameDir.resolve("config"));
        LOGGER.info("Constructing mod {} ({})", modId, modClass.getName());
        // Only a constructor taking exactly (IEventBus, ModContainer) is looked up, whereas
        // NeoForge also accepts other parameter sets, such as none or ones that include Dist.
        this.mod = modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        postModBusEvents();
    }

    /** The mod-bus events, in the game's order: each registry, attributes, spawn placements, payloads, then the client's. */
    private void postModBusEvents() {
        // RegisterEvent goes out for just these twelve registries, whereas NeoForge posts one for
        // every registry.
        for (ResourceKey<? extends Registry<?>> key : REGISTRY_ORDER) {
            modBus.post(new RegisterEvent(key, BuiltInRegistries.REGISTRY.get(key.location())));
        }
        modBus.post(new EntityAttributeCreationEvent(CommonHooks.getAttributesView()));
        modBus.post(new RegisterSpawnPlacementsEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist.isClient()) {
            minecraft = new Minecraft();
            ClientHooks.initClientMod(modBus, minecraft);
            PacketDistributor.localPlayer = () -> Minecraft.getInstance().player;
        }
    }

    /** Boots the mod once per JVM (the game's registries are global) and returns the running host. */
    public static synchronized Launcher boot(Dist dist, Path gameDir) {
        // Later calls ignore their dist and gameDir arguments and return the host built by the
        // first call.
        if (instance != null) return instance;
        try {
            Files.createDirectories(gameDir);
            // Only the first mods.toml found, and only its first mods entry, is loaded, whereas
            // FML loads every mod on the classpath.
            for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Config toml;
                try (InputStream in = url.openStream()) {
                    toml = new TomlParser().parse(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                }
                List<Config> mods = toml.get("mods");
                String modId = mods.get(0).get("modId");
                Class<?> modClass = findModClass(url, modId);
                instance = new Launcher(dist, gameDir, modId, modClass);
                return instance;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct the mod", e);
        }
        throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
    }

    public static Launcher get() {
        return instance;
    }

    /** Scans the classpath root that holds the mods.toml for the class annotated @Mod(modId). */
    private static Class<?> findModClass(URL tomlUrl, String modId) throws IOException, ClassNotFoundException {
        String s = tomlUrl.toString();
        Path root;
        FileSystem fs = null;
        if (s.startsWith("jar:")) {
            fs = FileSystems.newFileSystem(Path.of(java.net.URI.create(s.substring(4, s.indexOf("!/")))));
            root = fs.getPath("/");
        } else {
            root = Path.of(java.net.URI.create(s)).getParent().getParent();
        }
        List<String> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                new ClassReader(Files.readAllBytes(p)).accept(new ClassVisitor(Opcodes.ASM9) {
                    String name;
                    @Override public void visit(int v, int a, String n, String sig, String sup, String[] itf) { name = n; }
                    @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        if (!desc.equals("Lnet/neoforged/fml/common/Mod;")) return null;
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override public void visit(String key, Object value) {
                                if ("value".equals(key) && modId.equals(value)) found.add(name.replace('/', '.'));
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        } finally {
            if (fs != null) fs.close();
        }
        if (found.isEmpty()) throw new ClassNotFoundException("No @Mod(\"" + modId + "\") class");
        return Class.forName(found.get(0));
    }

    /** Starts a new server with a fresh world folder: the overworld and a level per dimension file. */
    public MinecraftServer startServer(String world) {
        if (server != null) stopServer();
        LegacyRandomSource.restartSeeds();
        server = new MinecraftServer(gameDir.resolve(world), 0L);
        LOGGER.info("Server started with levels {}", server.levelKeys());
        return server;
    }

    /** Logs a player in at the overworld's spawn, as a client joining the server would. */
    public ServerPlayer login(String name) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(),
                new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(java.nio.charset.StandardCharsets.UTF_8)), name));
        // The player starts on top of column 0, 0 rather than at the level's spawn position as in
        // Minecraft.
        player.setPos(0.5, server.overworld().getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        server.getPlayerList().placeNewPlayer(player);
        if (minecraft != null && minecraft.player == null) {
            minecraft.setSingleplayerServer(server);
            new ClientPacketListener(minecraft, player.getGameProfile()).handleLogin(player.getId(), Level.OVERWORLD, player.getX(), player.getY(), player.getZ());
            PacketDistributor.CONNECTIONS.put(player, minecraft.player);
        }
        LOGGER.info("{} joined the game", name);
        return player;
    }

    /** Runs server ticks, each followed by a client tick on the client side. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer(() -> true);
            if (minecraft != null && minecraft.player != null) minecraft.tick();
        }
    }

    /** Stops the server, saving its saved data. */
    public void stopServer() {
        if (minecraft != null && minecraft.player != null) minecraft.disconnect();
        PacketDistributor.CONNECTIONS.clear();
        for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) server.getPlayerList().remove(player);
        server.stopServer();
        server = null;
    }

    /** Reloads every registered config from its file, as the game does when a config file changes. */
    public void reloadConfigs() {
        for (ModConfig config : container.getConfigs()) config.load();
    }

    /** Start: {@code Launcher [SERVER|CLIENT] [ticks]}. */
    public static void main(String[] args) {
        Dist dist = args.length > 0 && args[0].equalsIgnoreCase("CLIENT") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 100;
        Launcher launcher = boot(dist, Path.of("run"));
        launcher.startServer("world");
        launcher.login("Player");
        launcher.tick(ticks);
        LOGGER.info("Ran {} ticks on the {} side", ticks, dist);
        launcher.stopServer();
        LOGGER.info("Stopped");
    }
}
