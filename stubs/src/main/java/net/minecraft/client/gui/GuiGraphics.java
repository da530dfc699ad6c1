// Stand-in of Minecraft's net.minecraft.client.gui.GuiGraphics for this project.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * Draw calls are kept as Call records for inspection and nothing is rendered.
 */
public class GuiGraphics {
    public record Call(String op, Object what, int x, int y, int width, int height, int color) {
    }

    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<Call> calls = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public List<Call> calls() { return calls; }

    private void record(String op, Object what, int x, int y, int w, int h, int color) {
        int[] s = scissors.peek();
        // A call fully outside the top scissor is dropped, one partly inside is kept whole, and
        // the pose never moves coordinates.
        if (s != null && (x + Math.max(w, 1) <= s[0] || x >= s[2] || y + Math.max(h, 1) <= s[1] || y >= s[3])) return;
        calls.add(new Call(op, what, x, y, w, h, color));
    }



    public PoseStack pose() { return pose; }

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }

    /**
     * The rectangle is pushed as given, whereas the game intersects it with the one below.
     */
    public void enableScissor(int minX, int minY, int maxX, int maxY) { scissors.push(new int[] {minX, minY, maxX, maxY}); }

    public void disableScissor() { scissors.pop(); }

    public boolean containsPointInScissor(int x, int y) {
        int[] s = scissors.peek();
        return s == null || x >= s[0] && x < s[2] && y >= s[1] && y < s[3];
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        record("fill", null, Math.min(minX, maxX), Math.min(minY, maxY), Math.abs(maxX - minX), Math.abs(maxY - minY), color);
    }

    public void renderOutline(int x, int y, int width, int height, int color) { record("outline", null, x, y, width, height, color); }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        record("text", text, x, y, font.width(text), font.lineHeight, color);
        return x + font.width(text);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, Font.toPlain(text), x, y, color, dropShadow);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void blit(ResourceLocation atlas, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        record("blit", atlas, x, y, width, height, -1);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) { blitSprite(sprite, x, y, 0, width, height); }

    public void blitSprite(ResourceLocation sprite, int x, int y, int blitOffset, int width, int height) {
        record("sprite", sprite, x, y, width, height, -1);
    }

    public void renderItem(ItemStack stack, int x, int y, int seed) {
        if (!stack.isEmpty()) record("item", BuiltInRegistries.ITEM.getKey(stack.getItem()), x, y, 16, 16, -1);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn, without the game's durability bar and cooldown overlay.
        if (!stack.isEmpty() && stack.getCount() != 1) drawString(font, String.valueOf(stack.getCount()), x + 19 - 2 - font.width(String.valueOf(stack.getCount())), y + 9, 0xFFFFFF, true);
    }

    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, ItemStack stack, int x, int y) {
        List<ClientTooltipComponent> components = new ArrayList<>();
        for (Component line : lines) components.add(ClientTooltipComponent.create(FormattedCharSequence.forward(line.getString(), Style.EMPTY)));
        image.ifPresent(i -> components.add(components.isEmpty() ? 0 : 1, ClientTooltipComponent.create(i)));
        renderTooltipInternal(font, components, x, y);
    }

    private void renderTooltipInternal(Font font, List<ClientTooltipComponent> components, int x, int y) {
        if (components.isEmpty()) return;
        // Always placed 12 right of and 12 above the point, while the game shifts tooltips to stay
        // on screen.
        int left = x + 12, top = y - 12, w = 0, h = components.size() == 1 ? -2 : 0;
        for (ClientTooltipComponent c : components) {
            w = Math.max(w, c.getWidth(font));
            h += c.getHeight();
        }
        record("tooltip", null, left, top, w, h, -1);
        int yy = top;
        for (int i = 0; i < components.size(); i++) {
            ClientTooltipComponent c = components.get(i);
            c.renderText(font, left, yy, this);
            c.renderImage(font, left, yy, this);
            yy += c.getHeight() + (i == 0 ? 2 : 0);
        }
    }
}
