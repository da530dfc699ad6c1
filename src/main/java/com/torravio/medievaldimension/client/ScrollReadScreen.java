/*
 * Shows a finished scroll read-only: a centred title and byline, a short rule, the text wrapped to
 * the paper's text width, and a seal below the last line. init wraps the text and fits the paper
 * to the window. The wheel and keys move only the scroll target, clamped against the combined
 * height of header, lines and seal room. render eases the drawn offset toward that target every
 * frame. tick and removed set and clear the ScrollClient reading flag as a pair.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.item.ScrollContent;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

import org.lwjgl.glfw.GLFW;

/** Reading surface for a written scroll. */
public class ScrollReadScreen extends Screen {
    /**
     * Space above the first text line for the title, byline and rule; SEAL_ROOM is the space below
     * the last line for the seal.
     */
    private static final int HEADER = 30;
    private static final int SEAL_ROOM = 28;
    private static final int WHEEL_STEP = 27;

    private final ScrollContent content;
    private ScrollPaper paper;
    private List<FormattedCharSequence> lines = List.of();
    private double scroll;
    private double target;

    private boolean announced;

    public ScrollReadScreen(ScrollContent content) {
        super(Component.literal(content.title()));
        this.content = content;
    }

    @Override
    protected void init() {
        paper = ScrollPaper.fit(width, height);
        // Rewrapped on every init, so the lines always match the current font and text width.
        lines = font.split(FormattedText.of(content.text()), ScrollPaper.TEXT_W);
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(width / 2 - 50, paper.bottom + 5, 100, 20).build());
        // Same text, taller paper after a resize - keep the reader, don't slide them
        target = Mth.clamp(target, 0, maxScroll());
        scroll = target;
    }

    private int contentHeight() {
        // Example: 20 lines give 30 + 180 + 28 = 238 px, so with a 158 px view maxScroll is 80.
        return HEADER + lines.size() * ScrollPaper.LINE_H + SEAL_ROOM;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight() - paper.viewHeight());
    }

    private void scrollBy(double amount) {
        target = Mth.clamp(target + amount, 0, maxScroll());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        scrollBy(-scrollY * WHEEL_STEP * (hasShiftDown() ? 3 : 1));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        int page = paper.viewHeight() - ScrollPaper.LINE_H * 2;
        switch (keyCode) {
            case GLFW.GLFW_KEY_DOWN -> scrollBy(ScrollPaper.LINE_H);
            case GLFW.GLFW_KEY_UP -> scrollBy(-ScrollPaper.LINE_H);
            // Space pages like Page Down; a page is the view height minus two lines.
            case GLFW.GLFW_KEY_PAGE_DOWN, GLFW.GLFW_KEY_SPACE -> scrollBy(page);
            case GLFW.GLFW_KEY_PAGE_UP -> scrollBy(-page);
            // Home and End set the target directly and leave the easing to render.
            case GLFW.GLFW_KEY_HOME -> target = 0;
            case GLFW.GLFW_KEY_END -> target = maxScroll();
            // Other keys, Escape among them, fall through to Screen.
            default -> {
                return super.keyPressed(keyCode, scanCode, modifiers);
            }
        }
        return true;
    }

    @Override
    public void render(GuiGraphics ctx, int mouseX, int mouseY, float partialTick) {
        super.render(ctx, mouseX, mouseY, partialTick);
        scroll = ScrollPaper.ease(scroll, target, partialTick);
        paper.draw(ctx, scroll);

        paper.scissor(ctx);
        int y = paper.textTop() - Mth.floor(scroll);
        int centerX = paper.centerX;

        // The title is shown as written, not translated.
        Component heading = Component.literal(content.title());
        ctx.drawString(font, heading, centerX - font.width(heading) / 2, y + 2, ScrollPaper.INK, false);
        Component byline = Component.translatable("book.byAuthor", content.author());
        ctx.drawString(font, byline, centerX - font.width(byline) / 2, y + 13, ScrollPaper.INK_FAINT, false);
        ctx.fill(centerX - 30, y + 25, centerX + 30, y + 26, ScrollPaper.INK_FAINT);

        int lineY = y + HEADER;
        int lineX = paper.textX();
        for (FormattedCharSequence line : lines) {
            // Same visibility test as the editor: a line starting up to 8 px above the view is
            // still drawn, then clipped.
            if (lineY > paper.textTop() - ScrollPaper.LINE_H && lineY < paper.textBottom()) {
                ctx.drawString(font, line, lineX, lineY, ScrollPaper.INK, false);
            }
            lineY += ScrollPaper.LINE_H;
        }
        // The seal sits 8 px below the last line, inside SEAL_ROOM, and scrolls with the text.
        paper.drawSeal(ctx, lineY + 8);
        ctx.disableScissor();
    }

    @Override
    public void removed() {
        if (announced) {
            ScrollClient.setReading(false);
        }
    }

    @Override
    public void tick() {
        // Announce reading once, on the first tick the screen is open
        if (!announced) {
            announced = true;
            ScrollClient.setReading(true);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
