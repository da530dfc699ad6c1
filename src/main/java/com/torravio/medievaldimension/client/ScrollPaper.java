package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.MedievalDimension;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * The paper every scroll screen draws on, shared by the writing and the
 * reading screen.
 */
public final class ScrollPaper {
    public static final ResourceLocation TEXTURE = MedievalDimension.id("textures/gui/scroll.png");

    public static final int PAPER_W = 168;
    public static final int ROD_W = 200;
    public static final int ROD_H = 20;
    public static final int TILE_H = 64;
    public static final int ROD_V = 64;
    public static final int ROD_FRAMES = 4;
    public static final int SHADOW_V = 150;
    public static final int SEAL_V = 160;

    /** Of 168, for a 14 px margin. */
    public static final int TEXT_W = 140;
    public static final int LINE_H = 9;

    public static final int INK = 0xFF3B2614;
    public static final int INK_FAINT = 0xFF9A8058;

    /** Room the pair of buttons needs below the paper - {@link ScrollPaper#fit} leaves it. */
    public static final int BUTTON_ROOM = 30;
    public static final int MAX_HEIGHT = 300;

    public final int centerX;
    public final int top;
    public final int bottom;

    private ScrollPaper(int centerX, int top, int bottom) {
        this.centerX = centerX;
        this.top = top;
        this.bottom = bottom;
    }

    /** Centered in the space above the buttons, at most {@link #MAX_HEIGHT}. */
    public static ScrollPaper fit(int screenWidth, int screenHeight) {
        // With a screen height of 240, height = min(300, 202) = 202 and top = max(4, 4) = 4. The
        // paper spans 4 to 206, and the buttons sit at 211.
        int height = Math.min(MAX_HEIGHT, screenHeight - BUTTON_ROOM - 8);
        int top = Math.max(4, (screenHeight - BUTTON_ROOM - height) / 2);
        return new ScrollPaper(screenWidth / 2, top, top + height);
    }

    public int paperX() {
        return centerX - PAPER_W / 2;
    }

    public int textX() {
        return centerX - TEXT_W / 2;
    }

    // Text starts below the rods, with 2 px of room
    public int textTop() {
        return top + ROD_H + 2;
    }

    /**
     * viewHeight is the paper height minus 44. At MAX_HEIGHT that is 256.
     */
    public int textBottom() {
        return bottom - ROD_H - 2;
    }

    public int viewHeight() {
        return textBottom() - textTop();
    }

    public void draw(GuiGraphics ctx, double scroll) {
        int offset = Mth.floor(scroll);
        int bodyTop = top + ROD_H / 2;
        int bodyBottom = bottom - ROD_H / 2;
        int paperX = paperX();
        // Tile the parchment down the body, shifted by the scroll offset
        int y = bodyTop;
        // The first tile starts at the scroll offset modulo 64, so the parchment moves with the
        // text. floorMod keeps v in the range 0-63.
        int v = Math.floorMod(offset, TILE_H);
        while (y < bodyBottom) {
            // Only the first slice starts mid-tile. Later slices start at v 0, and the last one is
            // cut at bodyBottom.
            int h = Math.min(TILE_H - v, bodyBottom - y);
            ctx.blit(TEXTURE, paperX, y, 0, v, PAPER_W, h, 256, 256);
            y += h;
            v = 0;
        }
        // Fade the manuscript out before it meets the dowels
        ctx.blit(TEXTURE, paperX, bodyTop, 0, SHADOW_V, PAPER_W, 6, 256, 256);
        // The bottom fade is drawn row by row in reverse, so its first row lies against the lower
        // rod.
        for (int i = 0; i < 6; i++) {
            ctx.blit(TEXTURE, paperX, bodyBottom - 1 - i, 0, SHADOW_V + i, PAPER_W, 1, 256, 256);
        }
        // The dowels advance one frame per 3 px of scroll and loop over 4 frames. At offset 10 the
        // top rod shows frame 3 and the bottom rod shows frame 1.
        int frame = Math.floorMod(offset / 3, ROD_FRAMES);
        ctx.blit(TEXTURE, centerX - ROD_W / 2, top, 0, ROD_V + frame * ROD_H, ROD_W, ROD_H, 256, 256);
        // Unrolling downward turns the dowels the other way
        int reverse = Math.floorMod(-(offset) / 3, ROD_FRAMES);
        ctx.blit(TEXTURE, centerX - ROD_W / 2, bottom - ROD_H, 0, ROD_V + reverse * ROD_H, ROD_W, ROD_H, 256, 256);
    }

    public void drawSeal(GuiGraphics ctx, int y) {
        ctx.blit(TEXTURE, centerX - 8, y, 0, SEAL_V, 16, 16, 256, 256);
    }

    public void scissor(GuiGraphics ctx) {
        ctx.enableScissor(paperX(), textTop(), paperX() + PAPER_W, textBottom());
    }

    /** Eases {@code current} toward {@code target}, snapping once within a quarter pixel. */
    public static double ease(double current, double target, float partialTick) {
        // At a partialTick of 1.0, the step covers 55% of the remaining gap.
        double next = current + (target - current) * Math.min(1.0, partialTick * 0.55);
        return Math.abs(target - next) < 0.25 ? target : next;
    }
}
