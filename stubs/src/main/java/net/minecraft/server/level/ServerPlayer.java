// Stand-in of Minecraft's net.minecraft.server.level.ServerPlayer for this project.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.portal.DimensionTransition;
import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final List<Component> receivedMessages = new ArrayList<>();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.getSharedSpawnPos(), 0.0F, profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    public boolean setGameMode(GameType mode) { return gameMode.changeGameModeForPlayer(mode); }
    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public MinecraftServer getServer() { return server; }
    /**
     * Only appends the message to receivedMessages, where the real player sends it to the client's
     * chat or action bar.
     */
    @Override public void displayClientMessage(Component message, boolean actionBar) { receivedMessages.add(message); }

    @Override public OptionalInt openMenu(@Nullable MenuProvider menu) {
        if (menu == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu m = menu.createMenu(containerCounter, getInventory(), this);
        if (m == null) return OptionalInt.empty();
        containerMenu = m;
        // The real server sends open-screen and content packets here; this stub instead calls a
        // LocalPlayer mapped in PacketDistributor.CONNECTIONS directly, and with no such mapping
        // nothing reaches a client.
        if (net.neoforged.neoforge.network.PacketDistributor.CONNECTIONS.get(this) instanceof net.minecraft.client.player.LocalPlayer client) {
            client.connection.handleOpenScreen(containerCounter, m.getType(), menu.getDisplayName());
            client.connection.handleContainerContent(m);
        }
        return OptionalInt.of(containerCounter);
    }
    @Override public void closeContainer() { containerMenu.removed(this); super.closeContainer(); }

    @Override @Nullable public Entity changeDimension(DimensionTransition t) {
        if (isRemoved()) return null;
        ServerLevel from = serverLevel(), to = t.newLevel();
        if (to != from) {
            from.removePlayerImmediately(this, Entity.RemovalReason.CHANGED_DIMENSION);
            setLevel(to);
            to.addDuringTeleport(this);
        }
        moveTo(t.pos().x, t.pos().y, t.pos().z, t.yRot(), t.xRot());
        setDeltaMovement(t.speed());
        t.postDimensionTransition().onTransition(this);
        return this;
    }
}
