// Stand-in of Minecraft's net.minecraft.network.chat.FormattedText for this project.
package net.minecraft.network.chat;

public interface FormattedText {
    FormattedText EMPTY = () -> "";

    String getString();

    static FormattedText of(String text) { return () -> text; }
}
