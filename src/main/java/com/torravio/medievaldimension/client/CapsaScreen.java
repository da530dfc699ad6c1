package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;
import com.torravio.medievaldimension.item.CapsaScreenHandler;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** The Capsa's six pouches in one row above the player inventory. */
public class CapsaScreen extends AbstractContainerScreen<CapsaScreenHandler> {

    private static final ResourceLocation TEXTURE = MedievalDimension.id("textures/gui/capsa.png");

    public CapsaScreen(CapsaScreenHandler menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The default width 176 fits nine columns from x 8. The hotbar ends at 109 + 18 = 127, and
        // 6 px of frame gives 133; the inventory label then sits at 39, 12 above its row at 51.
        imageHeight = 133;
        inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics ctx, float partialTick, int mouseX, int mouseY) {
        ctx.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);
    }

    @Override
    public void render(GuiGraphics ctx, int mouseX, int mouseY, float partialTick) {
        super.render(ctx, mouseX, mouseY, partialTick);
        renderTooltip(ctx, mouseX, mouseY);
    }
}
