// Stand-in of Minecraft's net.minecraft.client.gui.components.MultilineTextField for this project.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import org.lwjgl.glfw.GLFW;

public class MultilineTextField {
    private final Font font;
    private final List<StringView> displayLines = new ArrayList<>();
    private String value;
    private int cursor;
    private int selectCursor;
    private boolean selecting;
    private int characterLimit = Integer.MAX_VALUE;
    private final int width;
    private Consumer<String> valueListener = s -> { };
    private Runnable cursorListener = () -> { };

    public MultilineTextField(Font font, int width) {
        this.font = font;
        this.width = width;
        setValue("");
    }

    public void setCharacterLimit(int limit) {
        if (limit < 0) throw new IllegalArgumentException("Character limit cannot be negative");
        characterLimit = limit;
    }

    public void setValueListener(Consumer<String> listener) { valueListener = listener; }

    public void setCursorListener(Runnable listener) { cursorListener = listener; }

    public void setValue(String text) {
        value = StringUtil.truncateStringIfNecessary(text, characterLimit, false);
        cursor = value.length();
        selectCursor = cursor;
        onValueChange();
    }

    public String value() { return value; }

    public void insertText(String text) {
        if (text.isEmpty() && !hasSelection()) return;
        String s = StringUtil.truncateStringIfNecessary(StringUtil.filterText(text, true), characterLimit - value.length() + getSelected().length(), false);
        StringView sel = getSelected();
        value = new StringBuilder(value).replace(sel.beginIndex, sel.endIndex, s).toString();
        cursor = sel.beginIndex + s.length();
        selectCursor = cursor;
        onValueChange();
    }

    public void deleteText(int length) {
        if (!hasSelection()) selectCursor = Mth.clamp(cursor + length, 0, value.length());
        insertText("");
    }

    public int cursor() { return cursor; }

    public void setSelecting(boolean selecting) { this.selecting = selecting; }

    public StringView getSelected() { return new StringView(Math.min(selectCursor, cursor), Math.max(selectCursor, cursor)); }

    public int getLineCount() { return displayLines.size(); }

    public int getLineAtCursor() {
        for (int i = 0; i < displayLines.size(); i++) {
            StringView v = displayLines.get(i);
            if (cursor >= v.beginIndex && cursor <= v.endIndex) return i;
        }
        return -1;
    }

    public void seekCursor(Whence whence, int position) {
        switch (whence) {
            case ABSOLUTE -> cursor = position;
            case RELATIVE -> cursor += position;
            case END -> cursor = value.length() + position;
        }
        cursor = Mth.clamp(cursor, 0, value.length());
        cursorListener.run();
        if (!selecting) selectCursor = cursor;
    }

    public void seekCursorLine(int offset) {
        if (offset == 0) return;
        int x = font.width(value.substring(getCursorLineView(0).beginIndex, cursor)) + 2;
        StringView line = getCursorLineView(offset);
        int n = font.plainSubstrByWidth(value.substring(line.beginIndex, line.endIndex), x).length();
        seekCursor(Whence.ABSOLUTE, line.beginIndex + n);
    }

    public void seekCursorToPoint(double x, double y) {
        StringView line = displayLines.get(Mth.clamp(Mth.floor(y / 9.0), 0, displayLines.size() - 1));
        int n = font.plainSubstrByWidth(value.substring(line.beginIndex, line.endIndex), Mth.floor(x)).length();
        seekCursor(Whence.ABSOLUTE, line.beginIndex + n);
    }

    public boolean keyPressed(int keyCode) {
        selecting = Screen.hasShiftDown();
        boolean ctrl = Screen.hasControlDown();
        // Handles only these keys: unlike Minecraft, Ctrl+A, C, X and V return false, and Ctrl
        // with Left, Right or Backspace acts on one character instead of a word.
        switch (keyCode) {
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> insertText("\n");
            case GLFW.GLFW_KEY_BACKSPACE -> deleteText(-1);
            case GLFW.GLFW_KEY_DELETE -> deleteText(1);
            case GLFW.GLFW_KEY_RIGHT -> seekCursor(Whence.RELATIVE, 1);
            case GLFW.GLFW_KEY_LEFT -> seekCursor(Whence.RELATIVE, -1);
            case GLFW.GLFW_KEY_DOWN -> { if (!ctrl) seekCursorLine(1); }
            case GLFW.GLFW_KEY_UP -> { if (!ctrl) seekCursorLine(-1); }
            case GLFW.GLFW_KEY_PAGE_UP -> seekCursor(Whence.ABSOLUTE, 0);
            case GLFW.GLFW_KEY_PAGE_DOWN -> seekCursor(Whence.END, 0);
            case GLFW.GLFW_KEY_HOME -> seekCursor(Whence.ABSOLUTE, ctrl ? 0 : getCursorLineView(0).beginIndex);
            case GLFW.GLFW_KEY_END -> {
                if (ctrl) seekCursor(Whence.END, 0);
                else seekCursor(Whence.ABSOLUTE, getCursorLineView(0).endIndex);
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    public Iterable<StringView> iterateLines() { return displayLines; }

    public boolean hasSelection() { return selectCursor != cursor; }

    private StringView getCursorLineView(int offset) {
        int i = getLineAtCursor();
        if (i < 0) throw new IllegalStateException("Cursor is not within text (cursor = " + cursor + ", length = " + value.length() + ")");
        return displayLines.get(Mth.clamp(i + offset, 0, displayLines.size() - 1));
    }

    private void reflowDisplayLines() {
        displayLines.clear();
        if (value.isEmpty()) {
            displayLines.add(StringView.EMPTY);
            return;
        }
        font.getSplitter().splitLines(value, width, Style.EMPTY, false, (style, start, end) -> displayLines.add(new StringView(start, end)));
        if (value.charAt(value.length() - 1) == '\n') displayLines.add(new StringView(value.length(), value.length()));
    }

    private void onValueChange() {
        reflowDisplayLines();
        valueListener.accept(value);
        cursorListener.run();
    }

    public record StringView(int beginIndex, int endIndex) {
        static final StringView EMPTY = new StringView(0, 0);

        int length() { return endIndex - beginIndex; }
    }

    public enum Whence { ABSOLUTE, RELATIVE, END }
}
