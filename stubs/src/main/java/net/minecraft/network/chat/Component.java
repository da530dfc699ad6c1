// Stand-in of Minecraft's net.minecraft.network.chat.Component for this project.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    Style getStyle();
    List<Component> getSiblings();
    MutableComponent plainCopy();

    default MutableComponent copy() {
        MutableComponent c = plainCopy().setStyle(getStyle());
        getSiblings().forEach(c::append);
        return c;
    }

    static MutableComponent empty() { return literal(""); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
