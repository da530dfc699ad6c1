// Stand-in of Minecraft's net.minecraft.util.FormattedCharSink for this project.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    boolean accept(int position, Style style, int codePoint);
}
