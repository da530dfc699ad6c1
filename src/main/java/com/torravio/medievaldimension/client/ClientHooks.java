/*
 * Runs client-side logic on each tick and on input events. It forwards the open-Capsa key to the
 * server, makes the Sandworm tracker beep while it is held, pushes dash velocity onto the ridden
 * horse, and reports changes in the charge key. The dash payload sets the dash state and dashTick
 * uses it up one tick at a time; all state lives in static fields touched on the client thread.
 * Scrolling over a Capsa in a container screen changes its selection locally, tells the server,
 * and consumes the scroll.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.ability.ChargeInputPayload;
import com.torravio.medievaldimension.ability.DashPayload;
import com.torravio.medievaldimension.boss.SandwormEntity;
import com.torravio.medievaldimension.item.CapsaItem;
import com.torravio.medievaldimension.item.OpenCapsaPayload;
import com.torravio.medievaldimension.item.SelectCapsaPayload;
import com.torravio.medievaldimension.mixin.client.HandledScreenAccessor;
import com.torravio.medievaldimension.registry.MedievalItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/** Client-side tick, input and payload handling. */
public final class ClientHooks {
    private ClientHooks() {}

    /** Starts a client-side dash from the server's payload. */
    public static void dash(DashPayload p) {
        // Replaces any dash already in progress. dashTick applies direction times speed as
        // horizontal velocity for the given number of ticks.
        dashX = p.dirX(); dashZ = p.dirZ(); dashSpeed = p.speed(); dashTicks = p.ticks();
    }

    // -- Sandworm tracker ----------------------------------------------------

    private static final double TRACKER_RANGE = 128.0;

    /** Where the nearest Sandworm is as the tracker sees it — `null` when none in range. */
    @Nullable
    public static BlockPos trackedWorm;
    /**
     * Straight-line distance to trackedWorm, refreshed on each rescan. It is the full 128-block
     * range when no worm was found.
     */
    private static double trackedDistance;
    /**
     * Ticks left until the next beep. A value of 0 makes the next eligible tick beep at once.
     */
    private static int beepIn;

    // -- Open Capsa ----------------------------------------------------------

    /** Key that asks the server to open the Capsa. */
    public static KeyMapping openCapsa;

    public static void tick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        // Draining every queued click sends one open request per press, but only while in a world
        // with no screen open.
        while (openCapsa != null && openCapsa.consumeClick())
            if (client.player != null && client.screen == null)
                PacketDistributor.sendToServer(new OpenCapsaPayload());
        trackerTick(client);
        dashTick(client);
    }

    // -- Horse dash and charge input -----------------------------------------

    private static boolean chargeHeld;
    /**
     * Set only by dash(). Each tick while dashTicks counts down, the horse's horizontal velocity
     * becomes (dashX·dashSpeed, dashZ·dashSpeed).
     */
    private static float dashX, dashZ, dashSpeed;
    private static int dashTicks;

    private static void trackerTick(Minecraft client) {
        if (client.player == null || client.level == null) { trackedWorm = null; return; }
        Player player = client.player;

        // Rescan every 10 ticks.
        if (player.tickCount % 10 == 0) {
            SandwormEntity nearest = null;
            // Starting at the range squared means only worms strictly closer than 128 blocks
            // count. The box query is a cube, and this check drops its corners.
            double nearestSq = TRACKER_RANGE * TRACKER_RANGE;
            for (SandwormEntity worm : client.level.getEntitiesOfClass(SandwormEntity.class,
                    player.getBoundingBox().inflate(TRACKER_RANGE), LivingEntity::isAlive)) {
                double d = worm.distanceToSqr(player);
                if (d < nearestSq) { nearestSq = d; nearest = worm; }
            }
            trackedWorm = nearest == null ? null : nearest.blockPosition();
            trackedDistance = Math.sqrt(nearestSq);
        }

        boolean held = player.getMainHandItem().is(MedievalItems.SANDWORM_TRACKER)
                || player.getOffhandItem().is(MedievalItems.SANDWORM_TRACKER);
        // Resetting beepIn to 0 makes the tracker beep on the first tick it is held again with a
        // target.
        if (!held || trackedWorm == null || client.isPaused()) { beepIn = 0; return; }
        if (--beepIn > 0) return;

        // Closer worms beep more often, higher and louder.
        float closeness = 1.0F - (float) Mth.clamp(trackedDistance / TRACKER_RANGE, 0.0, 1.0);
        // The interval runs from 40 ticks at the edge of range down to 4 right on top of the worm.
        // For example, at 64 blocks closeness is 0.5, which gives 22 ticks, pitch 1.5 and volume
        // 0.325.
        beepIn = Math.round(40.0F - 36.0F * closeness);
        client.getSoundManager().play(SimpleSoundInstance.forUI(
                SoundEvents.NOTE_BLOCK_BIT.value(), 1.2F + 0.6F * closeness, 0.15F + 0.35F * closeness));
    }

    private static void dashTick(Minecraft client) {
        if (dashTicks > 0) {
            if (client.player == null || !(client.player.getVehicle() instanceof Horse horse)) {
                dashTicks = 0;
            } else {
                // Drive horizontal velocity along the dash direction, keeping the vertical one.
                horse.setDeltaMovement(dashX * dashSpeed, horse.getDeltaMovement().y, dashZ * dashSpeed);
                dashTicks--;
            }
        }

        // Charge input: use key held with a free hand while riding a horse wearing Nights Cloth.
        boolean held = false;
        if (client.player != null && client.screen == null
                && client.player.getVehicle() instanceof Horse horse
                && horse.getBodyArmorItem().is(MedievalItems.NIGHTS_CLOTH)) {
            ItemStack main = client.player.getMainHandItem();
            // A hand counts as free when it is empty, or when it holds a non-block item with no
            // use animation. This way, presses meant for eating, drawing or placing are not read
            // as a charge.
            boolean handFree = main.isEmpty()
                    || main.getUseAnimation() == UseAnim.NONE
                        && !(main.getItem() instanceof BlockItem);
            held = handFree && client.options.keyUse.isDown();
        }
        // Only changes are sent, so the server gets one payload per press and one per release, not
        // one every tick.
        if (held != chargeHeld) {
            chargeHeld = held;
            if (client.getConnection() != null)
                PacketDistributor.sendToServer(new ChargeInputPayload(held));
        }
    }

    /** Scrolling over a Capsa slot cycles its selected item. */
    public static void scroll(ScreenEvent.MouseScrolled.Pre event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) return;
        Slot slot = ((HandledScreenAccessor) screen).medievaldimension$getHoveredSlot();
        double dir = event.getScrollDeltaY();
        if (slot == null || !(slot.getItem().getItem() instanceof CapsaItem) || dir == 0) return;
        ItemStack capsa = slot.getItem();
        // Nothing to select in an empty Capsa; let the scroll pass through.
        if (CapsaItem.used(capsa) == 0) return;
        // Scrolling up steps to the previous filled slot, and scrolling down steps to the next
        // one.
        int next = CapsaItem.nextFilled(capsa, dir > 0 ? -1 : 1);
        CapsaItem.select(capsa, next);
        if (Minecraft.getInstance().getConnection() != null)
            PacketDistributor.sendToServer(new SelectCapsaPayload(slot.index, next));
        Minecraft.getInstance().getSoundManager()
                .play(SimpleSoundInstance.forUI(SoundEvents.BUNDLE_INSERT, 1.6F, 0.25F));
        // Cancelling the event stops the screen from also scrolling once the Capsa has taken the
        // wheel input.
        event.setCanceled(true);
    }
}
