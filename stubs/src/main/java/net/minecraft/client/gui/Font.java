// Stand-in of Minecraft's net.minecraft.client.gui.Font for this project.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;
    /**
     * Every char is 6 wide here; the game uses each glyph's width.
     */
    private final StringSplitter splitter = new StringSplitter((codePoint, style) -> 6.0F);

    public int width(String text) { return text == null ? 0 : (int) Math.ceil(splitter.stringWidth(text)); }

    public int width(FormattedText text) { return width(text.getString()); }

    public int width(FormattedCharSequence text) { return width(toPlain(text)); }

    public String plainSubstrByWidth(String text, int maxWidth) { return splitter.plainHeadByWidth(text, maxWidth, Style.EMPTY); }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        // Styles are dropped; every line gets the empty style.
        String s = text.getString();
        List<FormattedCharSequence> lines = new ArrayList<>();
        splitter.splitLines(s, maxWidth, Style.EMPTY, false, (style, start, end) -> lines.add(FormattedCharSequence.forward(s.substring(start, end), style)));
        return lines;
    }

    public StringSplitter getSplitter() { return splitter; }

    public static String toPlain(FormattedCharSequence text) {
        StringBuilder sb = new StringBuilder();
        text.accept((pos, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }
}
