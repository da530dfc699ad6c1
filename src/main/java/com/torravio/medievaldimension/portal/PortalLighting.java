/*
 * Registers a right-click-on-block listener that lights a portal when netherite scrap is used on
 * tuff bricks. The listener checks, in order, spectator mode, the held item, the clicked block, an
 * optional dimension limit and whether the block on the clicked face lies inside a valid frame;
 * any failed check leaves the event for normal handling. Both sides cancel the event with a sided
 * success result, but only the server builds the portal, plays sounds and particles and takes the
 * scrap.
 */
package com.torravio.medievaldimension.portal;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.registry.MedievalWorlds;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Lighting a medieval portal by using netherite scrap on a tuff brick frame.
 * {@link PortalShape} decides whether the clicked side opens into a valid frame.
 */
public final class PortalLighting {

    private PortalLighting() {
    }

    /**
     * Each call adds one more listener to the game event bus.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.RightClickBlock event) -> {
                    Player player = event.getEntity();
                    Level world = event.getLevel();
                    if (player.isSpectator()) {
                        return;
                    }

                    ItemStack stack = event.getItemStack();
                    if (!stack.is(Items.NETHERITE_SCRAP)) {
                        return;
                    }

                    BlockPos clicked = event.getPos();
                    if (!world.getBlockState(clicked).is(Blocks.TUFF_BRICKS)) {
                        return;
                    }

                    // Optionally allow portals only in the overworld and the
                    // medieval dimension.
                    if (MedievalDimension.CONFIG.restrictPortalsToOverworld()
                            && world.dimension() != Level.OVERWORLD
                            && world.dimension() != MedievalWorlds.MEDIEVAL) {
                        return;
                    }

                    // The portal interior is the block on the clicked face: clicking the top of a
                    // brick at y=64 checks the block at y=65.
                    BlockPos inside = clicked.relative(event.getFace());
                    if (PortalShape.find(world, inside).isEmpty()) {
                        return;
                    }

                    // The client also cancels and reports success so the use counts as handled
                    // there, while world changes happen only on the server.
                    if (!world.isClientSide) {
                        light((ServerLevel) world, inside, player, event.getHand());
                    }
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.sidedSuccess(world.isClientSide));
                });
    }

    private static void light(ServerLevel world, BlockPos inside, Player player, InteractionHand hand) {
        // The frame is searched again on the server instead of reusing the listener's result; if
        // it is no longer valid, nothing is built and no scrap is taken.
        Optional<PortalShape> shape = PortalShape.find(world, inside);
        if (shape.isEmpty()) {
            return;
        }
        shape.get().createPortal();

        world.playSound(null, inside, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 0.7F);
        world.playSound(null, inside, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 0.8F, 0.6F);
        // Twenty flame particles spread around the centre of the interior block.
        world.sendParticles(ParticleTypes.FLAME, inside.getX() + 0.5, inside.getY() + 0.5,
                inside.getZ() + 0.5, 20, 0.4, 0.6, 0.4, 0.02);

        ItemStack stack = player.getItemInHand(hand);
        // Scrap is taken only outside creative mode, when the config asks for it, and if the hand
        // still holds scrap.
        if (!player.getAbilities().instabuild && MedievalDimension.CONFIG.consumeNetheriteScrap()
                && stack.is(Items.NETHERITE_SCRAP)) {
            stack.shrink(1);
        }
    }
}
