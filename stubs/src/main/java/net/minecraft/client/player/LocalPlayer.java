// Stand-in of Minecraft's net.minecraft.client.player.LocalPlayer for this project.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;
    protected final Minecraft minecraft;
    private boolean handsBusy;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
        this.connection = connection;
    }

    @Override
    public void tick() {
        super.tick();
        // The move-vehicle packet: the server's vehicle takes the place of the one this player controls.
        Entity root = getRootVehicle();
        MinecraftServer server = minecraft.getSingleplayerServer();
        Entity vehicle = root == this || !root.isControlledByLocalInstance() || server == null ? null : server.getLevel(level().dimension()).getEntity(root.getId());
        if (vehicle != null) vehicle.moveTo(root.getX(), root.getY(), root.getZ(), root.getYRot(), root.getXRot());
    }

    /**
     * Nothing here sets handsBusy, so this always gives false, where Minecraft's player sets it
     * from the controls of a ridden boat.
     */
    public boolean isHandsBusy() { return handsBusy; }

    @Override
    public boolean isLocalPlayer() { return true; }

    @Override
    public void closeContainer() {
        MinecraftServer server = minecraft.getSingleplayerServer();
        ServerPlayer sp = server == null ? null : server.getPlayerList().getPlayer(getUUID());
        if (sp != null && sp.containerMenu.containerId == containerMenu.containerId) sp.closeContainer();
        clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        super.closeContainer();
        minecraft.setScreen(null);
    }
}
