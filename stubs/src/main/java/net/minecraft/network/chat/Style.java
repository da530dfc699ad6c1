// Stand-in of Minecraft's net.minecraft.network.chat.Style for this project.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    public Integer getColor() { return color; }
    public Style withColor(Integer c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated); }
    public Style withColor(ChatFormatting f) { return withColor(f == null ? null : f.getColor()); }
    public Style withBold(Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated); }
    public Style withItalic(Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated); }

    public Style applyFormats(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) {
            switch (f) {
                case BOLD -> s = s.withBold(true);
                case ITALIC -> s = s.withItalic(true);
                case UNDERLINE -> s = new Style(s.color, s.bold, s.italic, true, s.strikethrough, s.obfuscated);
                case STRIKETHROUGH -> s = new Style(s.color, s.bold, s.italic, s.underlined, true, s.obfuscated);
                case OBFUSCATED -> s = new Style(s.color, s.bold, s.italic, s.underlined, s.strikethrough, true);
                // In this stub RESET clears the style and any later formats still apply, while
                // Minecraft's applyFormats returns the empty style at once and ignores the rest.
                case RESET -> s = EMPTY;
                default -> s = s.withColor(f.getColor());
            }
        }
        return s;
    }

    public Style applyTo(Style o) {
        return new Style(color != null ? color : o.color, bold != null ? bold : o.bold, italic != null ? italic : o.italic,
                underlined != null ? underlined : o.underlined, strikethrough != null ? strikethrough : o.strikethrough,
                obfuscated != null ? obfuscated : o.obfuscated);
    }
}
