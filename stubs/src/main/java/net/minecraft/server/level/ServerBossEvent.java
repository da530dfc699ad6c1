// Stand-in of Minecraft's net.minecraft.server.level.ServerBossEvent for this project.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(Mth.createInsecureUUID(), name, color, overlay); }
    /**
     * Only records the player; Minecraft's also sends it the boss bar packet.
     */
    public void addPlayer(ServerPlayer player) { players.add(player); }
    public void removePlayer(ServerPlayer player) { players.remove(player); }
    public void removeAllPlayers() { players.clear(); }
    public Collection<ServerPlayer> getPlayers() { return Set.copyOf(players); }
}
