// Stand-in of Minecraft's net.minecraft.client.multiplayer.ClientLevel for this project.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ClientPacketListener connection;

    public ClientLevel(ClientPacketListener connection, ResourceKey<Level> dimension) {
        super(dimension, true);
        this.connection = connection;
    }

    public void tick() {
        gameTime++;
        dayTime++;
    }

    public void tickEntities() {
        super.tickEntities();
        tickBlockEntities();
    }

    public void addEntity(net.minecraft.world.entity.Entity entity) { addFreshEntity(entity); }

    @Override
    public List<AbstractClientPlayer> players() {
        return entities.stream().filter(e -> e instanceof AbstractClientPlayer && !e.isRemoved()).map(e -> (AbstractClientPlayer) e).toList();
    }
}
