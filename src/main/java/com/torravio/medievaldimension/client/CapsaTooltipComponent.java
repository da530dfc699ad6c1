/*
 * Draws a tooltip image for a Capsa from CapsaTooltipData: a bundle-style background with six slot
 * sprites, filled from the contents list in order, with the selected cell shaded. The width is
 * 3×18+2 = 56 pixels. The height is 4+2×20+2 = 46 pixels, which leaves 4 pixels below the 42-pixel
 * background before the next tooltip line.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.item.CapsaTooltipData;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Shows a Capsa's contents in a 3×2 grid with the selected slot marked. */
public class CapsaTooltipComponent implements ClientTooltipComponent {

    private static final ResourceLocation BACKGROUND = ResourceLocation.withDefaultNamespace("container/bundle/background");
    private static final ResourceLocation SLOT = ResourceLocation.withDefaultNamespace("container/bundle/slot");
    private static final int COLUMNS = 3;
    private static final int ROWS = 2;
    private static final int CELL_W = 18;
    private static final int CELL_H = 20;
    private final CapsaTooltipData data;

    public CapsaTooltipComponent(CapsaTooltipData data) { this.data = data; }

    @Override
    public int getHeight() { return 4 + ROWS * CELL_H + 2; }

    @Override
    public int getWidth(Font textRenderer) { return COLUMNS * CELL_W + 2; }

    @Override
    public void renderImage(Font textRenderer, int x, int y, GuiGraphics context) {
        context.blitSprite(BACKGROUND, x, y, COLUMNS * CELL_W + 2, ROWS * CELL_H + 2);
        // Slots fill row by row. For example, index 4 lands in column 1, row 1, which is x+19,
        // y+21.
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            int sx = x + 1 + (i % COLUMNS) * CELL_W;
            int sy = y + 1 + (i / COLUMNS) * CELL_H;
            context.blitSprite(SLOT, sx, sy, 0, CELL_W, CELL_H);
            // If the contents hold fewer than six entries, the remaining cells stay empty; entries
            // past the sixth are never drawn.
            ItemStack stack = i < this.data.contents().size() ? this.data.contents().get(i) : ItemStack.EMPTY;
            // Highlight and outline the selected slot when it holds something.
            if (i == this.data.selected() && !stack.isEmpty()) {
                context.fill(sx + 1, sy + 1, sx + CELL_W - 1, sy + CELL_W - 1, 0x60FFFFFF);
                context.renderOutline(sx, sy, CELL_W, CELL_W, -1);
            }
            if (!stack.isEmpty()) {
                // The slot index is passed as the item's render seed, so each cell gets its own
                // seed.
                context.renderItem(stack, sx + 1, sy + 1, i);
                context.renderItemDecorations(textRenderer, stack, sx + 1, sy + 1);
            }
        }
    }
}
