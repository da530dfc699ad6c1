// Stand-in of Minecraft's net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent for this project.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.neoforged.neoforge.client.gui.ClientTooltipComponentManager;

public interface ClientTooltipComponent {
    static ClientTooltipComponent create(FormattedCharSequence text) { return new ClientTextTooltip(text); }

    static ClientTooltipComponent create(TooltipComponent component) {
        // Only the tooltip manager is asked here, whereas the game first handles its own bundle
        // tooltips.
        ClientTooltipComponent c = ClientTooltipComponentManager.createClientTooltipComponent(component);
        if (c == null) throw new IllegalArgumentException("Unknown TooltipComponent");
        return c;
    }

    int getHeight();

    int getWidth(Font font);

    default void renderText(Font font, int x, int y, GuiGraphics guiGraphics) {
    }

    default void renderImage(Font font, int x, int y, GuiGraphics guiGraphics) {
    }
}
