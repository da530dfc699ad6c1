// Stand-in of Minecraft's net.minecraft.server.players.PlayerList for this project.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /**
     * Takes no connection and sends no join packets as the real method does; it only records the
     * player, adds it to its level and posts the login event.
     */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.serverLevel().removePlayerImmediately(player, net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
    }
    public List<ServerPlayer> getPlayers() { return players; }
    @Nullable public ServerPlayer getPlayer(UUID id) { for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p; return null; }
    public MinecraftServer getServer() { return server; }
}
