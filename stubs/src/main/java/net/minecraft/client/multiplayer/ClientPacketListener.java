// Stand-in of Minecraft's net.minecraft.client.multiplayer.ClientPacketListener for this project.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final GameProfile localGameProfile;

    public ClientPacketListener(Minecraft minecraft, GameProfile localGameProfile) {
        this.minecraft = minecraft;
        this.localGameProfile = localGameProfile;
    }

    public void handleLogin(ResourceKey<Level> dimension, double x, double y, double z) {
        ClientLevel level = new ClientLevel(this, dimension);
        minecraft.gameMode = new MultiPlayerGameMode(minecraft, this);
        LocalPlayer player = new LocalPlayer(minecraft, level, this, localGameProfile);
        player.setPos(x, y, z);
        level.addEntity(player);
        minecraft.level = level;
        minecraft.player = player;
        minecraft.setScreen(null);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
    }
}
