// Stand-in of Minecraft's net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip for this project.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.FormattedCharSequence;

public class ClientTextTooltip implements ClientTooltipComponent {
    private final FormattedCharSequence text;

    public ClientTextTooltip(FormattedCharSequence text) { this.text = text; }

    @Override
    public int getWidth(Font font) { return font.width(text); }

    @Override
    public int getHeight() { return 10; }

    @Override
    public void renderText(Font font, int x, int y, GuiGraphics guiGraphics) { guiGraphics.drawString(font, text, x, y, -1, true); }
}
