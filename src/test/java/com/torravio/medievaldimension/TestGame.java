package com.torravio.medievaldimension;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.standin.Launcher;

/** Boots the mod once through the stand-in launcher (client side with its integrated server). */
public final class TestGame {
    private TestGame() {}

    /** Boots on a fresh game folder: worlds left by an earlier run are wiped first. */
    public static Launcher boot() {
        Path dir = Path.of("target", "game");
        if (Launcher.get() == null && Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return Launcher.boot(Dist.CLIENT, dir);
    }

    /** A fresh server with one player logged in. */
    public static MinecraftServer server(String world) {
        Launcher launcher = boot();
        launcher.startServer(world);
        launcher.login("Player");
        return launcher.server;
    }
}
