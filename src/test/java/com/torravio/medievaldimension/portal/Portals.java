package com.torravio.medievaldimension.portal;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.standin.Launcher;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** Test helpers: tuff-brick frames, lighting them as a player does, and config file edits. */
public final class Portals {
    private Portals() {}

    public static ServerPlayer player() {
        return Launcher.get().server.getPlayerList().getPlayers().get(0);
    }

    /** A frame around a 2x3 interior whose bottom-left interior block is {@code c}. */
    public static BlockPos frame(ServerLevel level, BlockPos c, Direction.Axis axis) {
        Direction right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        for (int i = -1; i <= 2; i++)
            for (int h = -1; h <= 3; h++)
                if (i == -1 || i == 2 || h == -1 || h == 3) level.setBlockAndUpdate(c.relative(right, i).above(h), Blocks.TUFF_BRICKS.defaultBlockState());
        return c;
    }

    /** Right-clicks the top of the block below {@code c} with what the player holds; true if the click was taken. */
    public static boolean click(ServerPlayer player, BlockPos c) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, c.below(), Direction.UP)).isCanceled();
    }

    /** Builds and lights a portal with netherite scrap in the player's level. */
    public static BlockPos lit(ServerPlayer player, BlockPos c, Direction.Axis axis) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.NETHERITE_SCRAP));
        frame(player.serverLevel(), c, axis);
        click(player, c);
        return c;
    }

    /** Replaces {@code from} by {@code to} in the common config file and reloads the configs. */
    public static void config(String from, String to) {
        Path file = Launcher.get().gameDir.resolve("config").resolve("medievaldimension-common.toml");
        try {
            String text = Files.readString(file);
            if (!text.contains(from)) throw new IllegalStateException(from);
            Files.writeString(file, text.replace(from, to));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Launcher.get().reloadConfigs();
    }
}
