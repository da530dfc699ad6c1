// Stand-in of Minecraft's net.minecraft.client.StringSplitter for this project.
package net.minecraft.client;

import net.minecraft.network.chat.Style;

public class StringSplitter {
    private final WidthProvider widthProvider;

    public StringSplitter(WidthProvider widthProvider) { this.widthProvider = widthProvider; }

    /**
     * Each char, § formatting codes included, is measured with the empty style; the game skips
     * such codes and measures by code point.
     */
    public float stringWidth(String text) {
        float w = 0;
        for (int i = 0; i < text.length(); i++) w += widthProvider.getWidth(text.charAt(i), Style.EMPTY);
        return w;
    }

    public String plainHeadByWidth(String text, int maxWidth, Style style) {
        float w = 0;
        for (int i = 0; i < text.length(); i++) {
            w += widthProvider.getWidth(text.charAt(i), style);
            if (w > maxWidth) return text.substring(0, i);
        }
        return text;
    }

    public void splitLines(String text, int maxWidth, Style style, boolean withEndSpace, LinePosConsumer output) {
        int start = 0, space = -1;
        float w = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                output.accept(style, start, i);
                start = i + 1;
                space = -1;
                w = 0;
                continue;
            }
            w += widthProvider.getWidth(c, style);
            if (w > maxWidth && i > start) {
                if (space > start) {
                    output.accept(style, start, withEndSpace ? space + 1 : space);
                    start = space + 1;
                } else {
                    output.accept(style, start, i);
                    start = i;
                }
                space = -1;
                w = stringWidth(text.substring(start, i + 1));
            }
            if (c == ' ') space = i;
        }
        if (start < text.length()) output.accept(style, start, text.length());
    }

    @FunctionalInterface
    public interface WidthProvider {
        float getWidth(int codePoint, Style style);
    }

    @FunctionalInterface
    public interface LinePosConsumer {
        void accept(Style style, int currentPos, int contentWidth);
    }
}
