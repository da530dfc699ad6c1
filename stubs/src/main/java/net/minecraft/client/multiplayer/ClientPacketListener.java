// Stand-in of Minecraft's net.minecraft.client.multiplayer.ClientPacketListener for this project.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Instead of decoding packets from a connection as Minecraft's listener does, this one reads the
 * integrated server's objects directly and copies their state to the client.
 */
public class ClientPacketListener {
    private final Minecraft minecraft;
    private final GameProfile localGameProfile;
    private final Set<Integer> tracked = new HashSet<>();

    public ClientPacketListener(Minecraft minecraft, GameProfile localGameProfile) {
        this.minecraft = minecraft;
        this.localGameProfile = localGameProfile;
    }

    public void handleLogin(int playerId, ResourceKey<Level> dimension, double x, double y, double z) {
        ClientLevel level = new ClientLevel(this, dimension);
        minecraft.gameMode = new MultiPlayerGameMode(minecraft, this);
        LocalPlayer player = new LocalPlayer(minecraft, level, this, localGameProfile);
        player.setId(playerId);
        player.setPos(x, y, z);
        level.addEntity(player);
        minecraft.level = level;
        minecraft.player = player;
        minecraft.setScreen(null);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
    }

    public void handleOpenScreen(int containerId, MenuType<?> type, Component title) {
        MenuScreens.create(type, minecraft, containerId, title);
    }

    // The menu's contents as the server holds them, copied into the client's menu of the same id.
    public void handleContainerContent(AbstractContainerMenu from) {
        AbstractContainerMenu menu = minecraft.player.containerMenu;
        if (menu == null || menu.containerId != from.containerId) return;
        // Only differing stacks up to the shorter slot list are copied, with no state id, where
        // Minecraft replaces the menu's whole contents from the packet.
        for (int i = 0; i < Math.min(menu.slots.size(), from.slots.size()); i++) copy(from.getSlot(i).getItem(), menu.getSlot(i).getItem(), menu.getSlot(i)::set);
        copy(from.getCarried(), menu.getCarried(), menu::setCarried);
    }

    // The integrated server's changes since the last tick, as its packets would bring them: inventory, menu, entities.
    public void tick(ServerLevel from) {
        LocalPlayer me = minecraft.player;
        ServerPlayer sp = from.getServer().getPlayerList().getPlayer(me.getUUID());
        if (sp != null) {
            // The local player takes the server player's position and motion every tick, where
            // Minecraft's client moves its own player and the server only corrects it by
            // teleports.
            me.setPos(sp.getX(), sp.getY(), sp.getZ());
            me.setDeltaMovement(sp.getDeltaMovement());
            me.gameMode = sp.gameMode.getGameModeForPlayer();
            syncAttributes(sp, me);
            for (int i = 0; i < sp.getInventory().getContainerSize(); i++) { int slot = i; copy(sp.getInventory().getItem(i), me.getInventory().getItem(i), s -> me.getInventory().setItem(slot, s)); }
            if (me.containerMenu != me.inventoryMenu && sp.containerMenu.containerId != me.containerMenu.containerId) me.clientSideCloseContainer();
            else handleContainerContent(sp.containerMenu);
        }
        ClientLevel level = minecraft.level;
        Set<Integer> seen = new HashSet<>();
        for (Entity e : from.getAllEntities()) {
            if (e == sp || e.isRemoved()) continue;
            seen.add(e.getId());
            Entity c = level.getEntity(e.getId());
            if (c == null) {
                c = e instanceof Player p ? new RemotePlayer(level, p.getGameProfile()) : e.getType().create(level);
                if (c == null) continue;
                c.setId(e.getId());
                c.setUUID(e.getUUID());
                c.moveTo(e.getX(), e.getY(), e.getZ(), e.getYRot(), e.getXRot());
                level.addEntity(c);
                tracked.add(c.getId());
            }
            if (!c.isControlledByLocalInstance()) { // what this client controls it moves itself
                // Moves apply at once, without the interpolation over several ticks that
                // Minecraft's client gives entity moves.
                c.setPos(e.getX(), e.getY(), e.getZ());
                c.setYRot(e.getYRot());
                c.setXRot(e.getXRot());
                c.setDeltaMovement(e.getDeltaMovement());
            }
            c.getEntityData().assignValues(e.getEntityData().getNonDefaultValues());
            if (e instanceof LivingEntity le && c instanceof LivingEntity lc) {
                lc.yBodyRot = le.yBodyRot;
                lc.yHeadRot = le.yHeadRot;
                lc.hurtTime = le.hurtTime;
                lc.deathTime = le.deathTime;
                syncAttributes(le, lc);
                if (e instanceof ServerPlayer p && c instanceof AbstractClientPlayer ac) ac.gameMode = p.gameMode.getGameModeForPlayer();
                if (le.swinging && le.swingTime == 0) lc.swing(le.swingingArm); // the animate packet of a swing begun this tick
                for (EquipmentSlot slot : EquipmentSlot.values()) copy(le.getItemBySlot(slot), lc.getItemBySlot(slot), s -> lc.setItemSlot(slot, s));
                if (le.isUsingItem() && !lc.isUsingItem()) lc.startUsingItem(le.getUsedItemHand());
                else if (!le.isUsingItem() && lc.isUsingItem()) lc.stopUsingItem();
            }
        }
        Entity vehicle = sp == null || sp.getVehicle() == null ? null : level.getEntity(sp.getVehicle().getId());
        if (vehicle != me.getVehicle()) { me.stopRiding(); if (vehicle != null) me.startRiding(vehicle, true); }
        for (Entity c : level.getAllEntities()) if (tracked.contains(c.getId()) && !seen.contains(c.getId())) { tracked.remove(c.getId()); c.discard(); }
    }

    // The update-attributes packet: the synced attributes' base values and modifiers, as the server has them.
    private static void syncAttributes(LivingEntity from, LivingEntity to) {
        for (AttributeInstance i : from.getAttributes().getSyncableAttributes()) {
            AttributeInstance mine = to.getAttribute(i.getAttribute());
            if (mine != null) mine.replaceFrom(i);
        }
    }

    private static void copy(ItemStack from, ItemStack to, java.util.function.Consumer<ItemStack> set) {
        if (!ItemStack.matches(from, to)) set.accept(from.copy());
    }
}
