package com.torravio.medievaldimension;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.standin.Launcher;

/** Boots the mod once through the stand-in launcher (client side with its integrated server). */
public final class TestGame {
    private TestGame() {}

    public static Launcher boot() {
        return Launcher.boot(Dist.CLIENT, Path.of("target", "game"));
    }

    /** A fresh server with one player logged in. */
    public static MinecraftServer server(String world) {
        Launcher launcher = boot();
        launcher.startServer(world);
        launcher.login("Player");
        return launcher.server;
    }
}
