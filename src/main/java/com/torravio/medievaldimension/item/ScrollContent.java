package com.torravio.medievaldimension.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * A scroll's writing, carried as a data component so it persists and syncs to clients.
 */
public record ScrollContent(String text, String title, String author) {

    /**
     * These limits are enforced by both codecs, by clean() and by ScrollEditPayload, so they must
     * stay in step.
     */
    public static final int MAX_TEXT = 8000;
    public static final int MAX_TITLE = 32;

    /**
     * Returned by of() for stacks without the component.
     */
    public static final ScrollContent EMPTY = new ScrollContent("", "", "");

    /**
     * Missing fields read as empty strings. A string longer than its limit fails to decode.
     */
    public static final Codec<ScrollContent> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.string(0, MAX_TEXT).optionalFieldOf("text", "").forGetter(ScrollContent::text),
            Codec.string(0, MAX_TITLE).optionalFieldOf("title", "").forGetter(ScrollContent::title),
            Codec.string(0, 64).optionalFieldOf("author", "").forGetter(ScrollContent::author)
    ).apply(i, ScrollContent::new));

    /**
     * Field order and limits here must match the constructor and CODEC's limits.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ScrollContent> PACKET_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.stringUtf8(MAX_TEXT), ScrollContent::text,
                    ByteBufCodecs.stringUtf8(MAX_TITLE), ScrollContent::title,
                    ByteBufCodecs.stringUtf8(64), ScrollContent::author,
                    ScrollContent::new);

    /**
     * Saved with the stack and sent to clients. Its encoding is cached per value.
     */
    public static final DataComponentType<ScrollContent> COMPONENT = DataComponentType
            .<ScrollContent>builder().persistent(CODEC).networkSynchronized(PACKET_CODEC).cacheEncoding().build();

    /** Hook the scroll items call to open the scroll screen; does nothing until set. */
    public static java.util.function.BiConsumer<Player, InteractionHand> openScreen = (p, h) -> {};

    public static void register(RegisterEvent.RegisterHelper<DataComponentType<?>> helper) {
        helper.register(com.torravio.medievaldimension.MedievalDimension.id("scroll"), COMPONENT);
    }

    /** The scroll's writing, or {@link #EMPTY} if it has no component. */
    public static ScrollContent of(ItemStack stack) {
        ScrollContent content = stack.get(COMPONENT);
        return content == null ? EMPTY : content;
    }

    /** Sanitize client-supplied text for storage: keep \n, drop other control chars, DEL and
     *  the § formatting code, and cut at {@code max} characters. */
    public static String clean(String s, int max) {
        StringBuilder out = new StringBuilder(Math.min(s.length(), max));
        // max counts kept characters only, so dropped characters do not use up the limit.
        for (int i = 0; i < s.length() && out.length() < max; i++) {
            char c = s.charAt(i);
            // Keeps '\n' and characters of code 32 and up, except § and DEL. For example,
            // "Hi\t§lX" becomes "HilX".
            if (c == '\n' || c >= 32 && c != '§' && c != 127) out.append(c);
        }
        return out.toString();
    }

    /**
     * Server side of a scroll editor commit. Only a scroll and quill in the hotbar or offhand
     * accepts the edit; signing needs a non-empty title and turns it into a written scroll
     * authored by the player, otherwise the text is just saved.
     */
    public static void handleEdit(ServerPlayer player, ScrollEditPayload msg) {
        int slot = msg.slot();
        // In the player inventory, indices 0–8 are the hotbar and 40 is the offhand. Any other
        // slot from the client is ignored.
        if (!(slot >= 0 && slot < 9 || slot == 40)) return; // hotbar or offhand only
        ItemStack stack = player.getInventory().getItem(slot);
        if (!stack.is(com.torravio.medievaldimension.registry.MedievalItems.SCROLL_AND_QUILL)) return;

        String text = clean(msg.text(), MAX_TEXT);
        if (msg.sign()) {
            // Newlines become spaces, and the strip runs after cleaning, so a title of only
            // whitespace counts as empty.
            String title = clean(msg.title(), MAX_TITLE).replace('\n', ' ').strip();
            if (title.isEmpty()) return; // no signing without a title
            // The other components are kept, and the result is always a single written scroll.
            ItemStack written = stack.transmuteCopy(
                    com.torravio.medievaldimension.registry.MedievalItems.WRITTEN_SCROLL, 1);
            written.set(COMPONENT, new ScrollContent(text, title, player.getName().getString()));
            player.getInventory().setItem(slot, written);
        } else {
            // An unsigned save keeps the text and clears the title and author.
            stack.set(COMPONENT, new ScrollContent(text, "", ""));
        }
    }
}
