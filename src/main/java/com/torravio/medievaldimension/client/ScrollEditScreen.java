/*
 * Lets the player edit a scroll's text in a multiline field, then either keep it as a draft or
 * sign it with a title. The constructor loads the text and wires two listeners: edits raise the
 * dirty flag, and caret moves call followCursor, which shifts the scroll target. init fits a
 * ScrollPaper layout to the window. render eases the drawn offset toward the target each frame,
 * then draws the lines, selection and caret by hand. Signing sends a signed payload and closes,
 * while removed sends an unsigned draft only for changed, unsigned text; tick and removed set and
 * clear the ScrollClient reading flag as a pair.
 */
package com.torravio.medievaldimension.client;

import com.torravio.medievaldimension.item.ScrollContent;
import com.torravio.medievaldimension.item.ScrollEditPayload;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultilineTextField;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/** Writing surface for the Scroll and Quill. */
public class ScrollEditScreen extends Screen {
    /**
     * Pixels moved per wheel notch; Shift triples it, so one notch moves the target 27 px, or 81
     * px with Shift.
     */
    private static final int WHEEL_STEP = 27;

    private final Player player;
    /**
     * Inventory slot named in every payload: the selected hotbar slot for the main hand, otherwise
     * the fixed slot 40 for the off hand.
     */
    private final int slot;
    private final MultilineTextField box;
    private ScrollPaper paper;

    /** Rendered top of the text block. Keyboard, wheel and the caret move target. */
    private double scroll;

    /** {@link #scroll} eases towards this; the wheel and keyboard only touch the target. */
    private double target;

    /**
     * Raised by the value listener on any edit, even one that restores the original text; removed
     * reads it to decide whether to send a draft.
     */
    private boolean dirty;

    /**
     * True while the footer shows Finalize/Cancel; typed characters then go to the title instead
     * of the text box.
     */
    private boolean signing;

    /**
     * Set by sign before closing, so removed skips the unsigned draft.
     */
    private boolean signed;

    private String title = "";

    /**
     * Start of the caret blink cycle; typing and clicking reset it so the caret shows at once.
     */
    private long blinkStart = Util.getMillis();

    private Button signButton;
    private Button doneButton;
    private Button finalizeButton;
    private Button cancelButton;

    /**
     * Whether tick has raised the ScrollClient reading flag, so removed only clears a flag this
     * screen set.
     */
    private boolean announced;

    public ScrollEditScreen(Player player, InteractionHand hand, ScrollContent content) {
        super(Component.translatable("item.medievaldimension.scroll_and_quill"));
        this.player = player;
        this.slot = hand == InteractionHand.MAIN_HAND ? player.getInventory().selected : 40;
        this.box = new MultilineTextField(Minecraft.getInstance().font, ScrollPaper.TEXT_W);
        this.box.setCharacterLimit(ScrollContent.MAX_TEXT);
        this.box.setValue(content.text());
        // Attached after setValue, so loading the stored text does not mark the scroll dirty.
        this.box.setValueListener(text -> dirty = true);
        // This listener can fire before init has built the paper; followCursor returns early in
        // that case.
        this.box.setCursorListener(this::followCursor);
    }

    @Override
    protected void init() {
        paper = ScrollPaper.fit(width, height);
        int buttonY = paper.bottom + 5;
        int left = width / 2;
        // Sign and Finalize share one position, as do Done and Cancel; setSigning shows only one
        // button of each pair.
        signButton = addRenderableWidget(Button.builder(Component.translatable("book.signButton"), b -> setSigning(true))
                .bounds(left - 100, buttonY, 98, 20).build());
        doneButton = addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(left + 2, buttonY, 98, 20).build());
        finalizeButton = addRenderableWidget(Button.builder(Component.translatable("book.finalizeButton"), b -> sign())
                .bounds(left - 100, buttonY, 98, 20).build());
        cancelButton = addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> setSigning(false))
                .bounds(left + 2, buttonY, 98, 20).build());
        // All four buttons are rebuilt on every init, including after a resize, so the current
        // mode's visibility and active states must be reapplied here.
        setSigning(signing);
        // Same text, taller paper after a resize - keep it and don't slide
        target = Mth.clamp(target, 0, maxScroll());
        scroll = target;
    }

    // Swap the footer between the working buttons and the signing pair
    private void setSigning(boolean signing) {
        this.signing = signing;
        signButton.visible = !signing;
        doneButton.visible = !signing;
        finalizeButton.visible = signing;
        cancelButton.visible = signing;
        // Both states are recomputed on every call: Finalize needs a non-blank title and Sign
        // needs non-blank text. Code that changes the title calls setSigning(true) again just to
        // refresh them.
        finalizeButton.active = !title.isBlank();
        signButton.active = !box.value().isBlank();
    }

    /**
     * Does nothing for a blank title, which also covers Enter on an empty title. The text is sent
     * as is, while the title is stripped of surrounding whitespace.
     */
    private void sign() {
        String signingTitle = title;
        if (signingTitle.isBlank()) {
            return;
        }
        PacketDistributor.sendToServer(new ScrollEditPayload(slot, box.value(), true, signingTitle.strip()));
        signed = true;
        onClose();
    }

    @Override
    public void removed() {
        if (announced) {
            ScrollClient.setReading(false);
        }
        // Signed text already went out in sign, and untouched text needs no save, so only changed
        // unsigned text is sent, as a draft with an empty title.
        if (!signed && dirty) {
            PacketDistributor.sendToServer(new ScrollEditPayload(slot, box.value(), false, ""));
        }
    }

    private int maxScroll() {
        // Text height allows one extra line below the last. Example: a 240 px window gives 202 px
        // of paper and a viewHeight of 158. Thirty lines then give 31 * 9 = 279, so the limit is
        // 121. Short text yields 0, never a negative.
        return Math.max(0, (box.getLineCount() + 1) * ScrollPaper.LINE_H - paper.viewHeight());
    }

    private void scrollBy(double amount) {
        // Moves only the target, clamped to 0..maxScroll; render eases scroll toward it
        // afterwards.
        target = Mth.clamp(target + amount, 0, maxScroll());
    }

    // Keep the caret on the visible part of the paper
    private void followCursor() {
        if (paper == null) {
            return;
        }
        int caretY = box.getLineAtCursor() * ScrollPaper.LINE_H;
        int visible = paper.viewHeight();
        if (caretY < target) {
            target = caretY;
        } else if (caretY + ScrollPaper.LINE_H > target + visible) {
            target = caretY + ScrollPaper.LINE_H - visible;
        }
        // The clamp keeps the result in range when the caret sits on the last line or the text has
        // shrunk.
        target = Mth.clamp(target, 0, maxScroll());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The signing page does not scroll
        if (signing) {
            return false;
        }
        // Wheel up gives a positive scrollY, so the sign is flipped to move toward the top.
        scrollBy(-scrollY * WHEEL_STEP * (hasShiftDown() ? 3 : 1));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape goes straight to Screen, so it closes the scroll in either mode.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            return super.keyPressed(keyCode, scanCode, modifiers);
        }
        if (signing) {
            // In signing mode keys edit only the title; Backspace drops its last character and
            // refreshes Finalize's state.
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !title.isEmpty()) {
                title = title.substring(0, title.length() - 1);
                setSigning(true);
                return true;
            }
            // Enter signs through sign, which ignores a blank title.
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                sign();
                return true;
            }
            return super.keyPressed(keyCode, scanCode, modifiers);
        }
        if (keyCode == GLFW.GLFW_KEY_PAGE_UP || keyCode == GLFW.GLFW_KEY_PAGE_DOWN) {
            // A page is the view height minus two lines, so two lines of context stay in sight; a
            // 158 px view scrolls 140 px.
            scrollBy((keyCode == GLFW.GLFW_KEY_PAGE_UP ? -1 : 1) * (paper.viewHeight() - ScrollPaper.LINE_H * 2));
            return true;
        }
        // Any other key may move the caret or change the text, so the blink restarts before the
        // box handles it.
        blinkStart = Util.getMillis();
        if (box.keyPressed(keyCode)) {
            // Only Sign's state depends on the text, so only it is refreshed here.
            signButton.active = !box.value().isBlank();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Characters chat would reject are refused in both modes.
        if (!StringUtil.isAllowedChatCharacter(codePoint)) {
            return false;
        }
        if (signing) {
            // Characters past MAX_TITLE are swallowed: the call still reports them handled but
            // does not add them.
            if (title.length() < ScrollContent.MAX_TITLE) {
                title += codePoint;
                setSigning(true);
            }
            return true;
        }
        blinkStart = Util.getMillis();
        box.insertText(Character.toString(codePoint));
        signButton.active = !box.value().isBlank();
        return true;
    }

    private boolean inText(double x, double y) {
        // The hit area spans the full paper width but only the text band between the rods.
        return x >= paper.paperX() && x < paper.paperX() + ScrollPaper.PAPER_W
                && y >= paper.textTop() && y < paper.textBottom();
    }

    private void moveCursorTo(double mouseX, double mouseY) {
        // Converts screen coordinates into the box's space, relative to the text origin. The
        // rendered scroll is added back, so a click on a scrolled line lands on that line.
        box.seekCursorToPoint(mouseX - paper.textX(), mouseY - paper.textTop() + scroll);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Buttons get the click first, so clicks on the footer never move the caret.
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (!signing && button == GLFW.GLFW_MOUSE_BUTTON_LEFT && inText(mouseX, mouseY)) {
            // Shift-click extends the selection from the current caret. Selecting is switched off
            // again afterwards, so later typing or arrow keys do not keep extending it.
            box.setSelecting(hasShiftDown());
            moveCursorTo(mouseX, mouseY);
            box.setSelecting(false);
            blinkStart = Util.getMillis();
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!signing && button == GLFW.GLFW_MOUSE_BUTTON_LEFT && inText(mouseX, mouseY)) {
            // A drag always extends the selection from where the press left the caret.
            box.setSelecting(true);
            moveCursorTo(mouseX, mouseY);
            box.setSelecting(false);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public void render(GuiGraphics ctx, int mouseX, int mouseY, float partialTick) {
        super.render(ctx, mouseX, mouseY, partialTick);
        // Easing runs every frame with partialTick as its step factor, so scroll trails the target
        // and snaps onto it once within a quarter pixel.
        scroll = ScrollPaper.ease(scroll, target, partialTick);
        paper.draw(ctx, scroll);

        // Caret blinks every 300 ms; typing restarts the cycle with it shown
        boolean caret = (Util.getMillis() - blinkStart) / 300L % 2L == 0L;
        // The signing page draws only the title form on the paper, with no text lines.
        if (signing) {
            renderSigning(ctx, caret);
            return;
        }

        // Clips drawing to the text band, so lines scrolled partly past the rods are cut off.
        paper.scissor(ctx);
        String value = box.value();
        int x = paper.textX();
        // Lines are laid out from the top of the whole text, shifted up by the whole-pixel scroll.
        int y = paper.textTop() - Mth.floor(scroll);
        int cursor = box.cursor();
        MultilineTextField.StringView selection = box.hasSelection() ? box.getSelected() : null;
        if (value.isEmpty()) {
            ctx.drawString(font, Component.translatable("gui.medievaldimension.scroll.placeholder")
                            .withStyle(ChatFormatting.ITALIC),
                    x, y, ScrollPaper.INK_FAINT, false);
        }
        int lineY = y;
        for (MultilineTextField.StringView view : box.iterateLines()) {
            // A line is drawn if any of its 9 px can reach the view, so a line starting up to 8 px
            // above textTop still shows its lower part.
            boolean onPage = lineY > paper.textTop() - ScrollPaper.LINE_H && lineY < paper.textBottom();
            if (onPage) {
                ctx.drawString(font, value.substring(view.beginIndex(), view.endIndex()),
                        x, lineY, ScrollPaper.INK, false);
                if (selection != null) {
                    // The selection is clipped to this line's index range; from < to means part of
                    // the line is covered.
                    int from = Math.max(selection.beginIndex(), view.beginIndex());
                    int to = Math.min(selection.endIndex(), view.endIndex());
                    // A line lying wholly inside the selection still gets a small mark, even when empty
                    if (from < to || from == to && selection.beginIndex() < view.beginIndex()
                            && selection.endIndex() > view.endIndex()) {
                        // The pixel extent comes from the width of the line's text up to each end.
                        // The highlight is at least 2 px wide, so an empty covered line still
                        // shows.
                        int left = x + font.width(value.substring(view.beginIndex(), from));
                        int right = x + font.width(value.substring(view.beginIndex(), to));
                        ctx.fill(left, lineY - 1, Math.max(right, left + 2), lineY + ScrollPaper.LINE_H, 0x553060C0);
                    }
                }
                // A caret index equal to a line's end counts as lying on that line.
                if (caret && cursor >= view.beginIndex() && cursor <= view.endIndex()) {
                    int cursorX = x + font.width(value.substring(view.beginIndex(), cursor));
                    ctx.fill(cursorX, lineY - 1, cursorX + 1, lineY + ScrollPaper.LINE_H, ScrollPaper.INK);
                }
            }
            lineY += ScrollPaper.LINE_H;
        }
        ctx.disableScissor();

        String count = value.length() + "/" + ScrollContent.MAX_TEXT;
        // The counter appears only once the text passes 6000 characters, right-aligned at the
        // paper's bottom edge.
        if (value.length() > 6000) {
            ctx.drawString(font, count, paper.paperX() + ScrollPaper.PAPER_W - font.width(count),
                    paper.bottom - 8, ScrollPaper.INK_FAINT, false);
        }
    }

    // Title entry page, drawn on the paper with the manuscript's ink
    private void renderSigning(GuiGraphics ctx, boolean caret) {
        int centerX = paper.centerX;
        // The form starts 40 px above the middle of the view, but never closer than 6 px to the
        // text top.
        int top = paper.textTop() + Math.max(6, paper.viewHeight() / 2 - 40);

        Component heading = Component.translatable("gui.medievaldimension.scroll.title");
        ctx.drawString(font, heading, centerX - font.width(heading) / 2, top, ScrollPaper.INK, false);

        String line = title + (caret ? "_" : " ");
        // Centred on the width of the title plus an underscore, so the line stays put when the
        // caret blinks off and a space is drawn instead.
        ctx.drawString(font, line, centerX - font.width(title + "_") / 2, top + 16, ScrollPaper.INK, false);

        // The byline shows the current player's name.
        Component by = Component.translatable("book.byAuthor", player.getName());
        ctx.drawString(font, by, centerX - font.width(by) / 2, top + 28, ScrollPaper.INK_FAINT, false);

        int warningY = top + 46;
        // The warning is wrapped to the text width, and each line is centred.
        for (var warning : font.split(Component.translatable("gui.medievaldimension.scroll.finalize_warning"), ScrollPaper.TEXT_W)) {
            ctx.drawString(font, warning, centerX - font.width(warning) / 2, warningY, ScrollPaper.INK, false);
            warningY += ScrollPaper.LINE_H;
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
        // Keeps the game running while the scroll is open.
        return false;
    }
}
