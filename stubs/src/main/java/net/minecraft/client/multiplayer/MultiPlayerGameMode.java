// Stand-in of Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode for this project.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

/**
 * Each action runs on the client player and then directly on the integrated server's player in
 * place of the packets Minecraft sends, so without an integrated server it stays client-side.
 */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft, ClientPacketListener connection) { this.minecraft = minecraft; }

    // Uses the held item on the client, then on the integrated server as its use-item packet would.
    public InteractionResult useItem(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        InteractionResultHolder<ItemStack> holder = stack.use(minecraft.level, player, hand);
        if (holder.getObject() != stack) player.setItemInHand(hand, holder.getObject());
        MinecraftServer server = minecraft.getSingleplayerServer();
        ServerPlayer sp = server == null ? null : server.getPlayerList().getPlayer(player.getUUID());
        if (sp != null) sp.gameMode.useItem(sp, sp.level(), sp.getItemInHand(hand), hand);
        return holder.getResult();
    }

    public void releaseUsingItem(Player player) {
        MinecraftServer server = minecraft.getSingleplayerServer();
        ServerPlayer sp = server == null ? null : server.getPlayerList().getPlayer(player.getUUID());
        if (sp != null) sp.releaseUsingItem();
        player.releaseUsingItem();
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType clickType, Player player) {
        if (containerId != player.containerMenu.containerId) return;
        player.containerMenu.clicked(slotId, mouseButton, clickType, player);
        MinecraftServer server = minecraft.getSingleplayerServer();
        ServerPlayer sp = server == null ? null : server.getPlayerList().getPlayer(player.getUUID());
        if (sp != null && sp.containerMenu.containerId == containerId) {
            sp.containerMenu.clicked(slotId, mouseButton, clickType, sp);
            sp.containerMenu.broadcastChanges();
        }
    }
}
