package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.item.ScrollContent;
import com.torravio.medievaldimension.item.ScrollReadingPayload;
import com.torravio.medievaldimension.registry.MedievalItems;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/** Client-side wiring for the scrolls: reading tracking, item tooltips, and icon models. */
public final class ScrollClient {
    private static final ModelResourceLocation QUILL_ICON = ModelResourceLocation.standalone(MedievalDimension.id("item/scroll_and_quill_icon"));
    private static final ModelResourceLocation WRITTEN_ICON = ModelResourceLocation.standalone(MedievalDimension.id("item/written_scroll_icon"));
    private static final ModelResourceLocation SPEAR_ICON = ModelResourceLocation.standalone(MedievalDimension.id("item/night_spear_icon"));

    private ScrollClient() {
    }

    // Items with extra tooltip lines. The value is how many description lines the
    // lang file holds at tooltip.medievaldimension.<item path>.<n>.
    private static Map<Item, Integer> descriptions;

    /**
     * Filled on first call, so the MedievalItems fields are read at tooltip time rather than when
     * this class loads. Map.of throws on a null or duplicate key.
     */
    private static Map<Item, Integer> descriptions() {
        if (descriptions == null) {
            descriptions = Map.of(
                    MedievalItems.PERCIVAL_SHIELD, 1,
                    MedievalItems.SKELLY_BOW, 1,
                    MedievalItems.CALIDUMS_SWORD, 1,
                    MedievalItems.NIGHTS_CLOTH, 2,
                    MedievalItems.SANDWORM_MAW, 2,
                    MedievalItems.NIGHT_SPEAR, 2,
                    MedievalItems.CAPSA, 2);
        }
        return descriptions;
    }

    // Entity ids currently holding a scroll open — drives the "open" item property.
    private static final IntSet READING = new IntOpenHashSet();

    /** Whether the held scroll of {@code entity} is open (reading). */
    public static boolean isReading(@Nullable Entity entity) {
        // Null, e.g. a stack drawn with no holder, counts as not reading.
        return entity != null && READING.contains(entity.getId());
    }

    /** Sends the local player's reading state to the server, if connected. */
    public static void setReading(boolean reading) {
        // With no server connection, nothing is sent. The local READING set changes only through
        // reading(), never here.
        if (Minecraft.getInstance().getConnection() == null) {
            return;
        }
        PacketDistributor.sendToServer(new ScrollReadingPayload(0, reading));
    }

    /** Applies a reading state received from the server. */
    public static void reading(ScrollReadingPayload payload) {
        // Set semantics: a repeated add or remove for the same id has no further effect.
        if (payload.reading()) {
            READING.add(payload.entityId());
        } else {
            READING.remove(payload.entityId());
        }
    }

    /**
     * Must list every id that iconFor can return, so each one is baked.
     */
    public static List<ModelResourceLocation> iconModels() {
        return List.of(QUILL_ICON, WRITTEN_ICON, SPEAR_ICON);
    }

    /** Event wiring. */
    public static void init() {
        // Clear reading state when leaving a world.
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> READING.clear());

        // Extra tooltip lines.
        NeoForge.EVENT_BUS.addListener((ItemTooltipEvent event) -> {
            ItemStack stack = event.getItemStack();
            Integer lines = descriptions().get(stack.getItem());
            // Unlisted items leave the tooltip untouched.
            if (lines == null) {
                return;
            }
            List<Component> tip = event.getToolTip();
            // With 2 lines, the keys read are base + ".0" and base + ".1".
            String base = "tooltip.medievaldimension." + BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
            for (int i = 0; i < lines; i++) {
                // Inserts right after the name at index 0, keeping the lines in order. Math.min
                // appends instead of throwing when the tooltip is shorter, e.g. a size of 1 gives
                // index 1.
                tip.add(Math.min(1 + i, tip.size()), Component.translatable(base + "." + i).withStyle(ChatFormatting.GRAY));
            }
        });
    }

    /** Item-property and screen wiring. */
    public static void setup() {
        // Held open pose: the "open" item property is 1 while the holder is reading.
        for (Item scroll : new Item[]{MedievalItems.SCROLL_AND_QUILL, MedievalItems.WRITTEN_SCROLL}) {
            // The item model switches on this value. Outside a holder's hands it is always 0, the
            // closed pose.
            ItemProperties.register(scroll, MedievalDimension.id("open"),
                    (stack, world, entity, seed) -> isReading(entity) ? 1.0F : 0.0F);
        }

        // Opens the matching screen when a scroll is used (see ScrollContent.openScreen).
        ScrollContent.openScreen = (player, hand) -> {
            ItemStack stack = player.getItemInHand(hand);
            Minecraft client = Minecraft.getInstance();
            // Any other item in that hand opens no screen.
            if (stack.is(MedievalItems.SCROLL_AND_QUILL)) {
                client.setScreen(new ScrollEditScreen(player, hand, ScrollContent.of(stack)));
            } else if (stack.is(MedievalItems.WRITTEN_SCROLL)) {
                client.setScreen(new ScrollReadScreen(ScrollContent.of(stack)));
            }
        };
    }

    /** Baked icon model for the stack, or null when the item has none. */
    @Nullable
    public static BakedModel iconFor(ItemStack stack) {
        ModelResourceLocation id = stack.is(MedievalItems.SCROLL_AND_QUILL) ? QUILL_ICON
                : stack.is(MedievalItems.WRITTEN_SCROLL) ? WRITTEN_ICON
                : stack.is(MedievalItems.NIGHT_SPEAR) ? SPEAR_ICON : null;
        // Null for any item other than the three above, so callers must handle it.
        return id == null ? null : Minecraft.getInstance().getModelManager().getModel(id);
    }
}
