// Stand-in of Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl for this project.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }
    /**
     * Moves the player directly; no teleport packet is sent.
     */
    public void teleport(double x, double y, double z, float yRot, float xRot) {
        player.teleportTo(x, y, z);
        player.setYRot(yRot);
        player.setXRot(xRot);
    }
}
