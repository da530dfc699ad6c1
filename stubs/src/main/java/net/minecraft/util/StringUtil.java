// Stand-in of Minecraft's net.minecraft.util.StringUtil for this project.
package net.minecraft.util;

public class StringUtil {
    public static boolean isAllowedChatCharacter(char c) { return c != 167 && c >= ' ' && c != 127; }

    public static String filterText(String text, boolean allowLineBreaks) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (isAllowedChatCharacter(c)) sb.append(c);
            else if (allowLineBreaks && c == '\n') sb.append(c);
        }
        return sb.toString();
    }

    public static String truncateStringIfNecessary(String text, int maxLength, boolean addEllipsis) {
        if (text.length() <= maxLength) return text;
        // A negative maxLength gives an empty string here, where Minecraft's substring call would
        // throw.
        return addEllipsis && maxLength > 3 ? text.substring(0, maxLength - 3) + "..." : text.substring(0, Math.max(0, maxLength));
    }
}
