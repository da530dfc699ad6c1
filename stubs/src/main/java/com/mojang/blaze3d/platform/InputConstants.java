// Stand-in of Minecraft's com.mojang.blaze3d.platform.InputConstants for this project.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InputConstants {
    private static final Set<Integer> DOWN = new HashSet<>();

    public static Key getKey(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.getOrCreate(scanCode) : Type.KEYSYM.getOrCreate(keyCode);
    }

    /**
     * Ignores the window and reads a static set filled through Window.keyState, whereas Minecraft
     * asks GLFW for the key's state.
     */
    public static boolean isKeyDown(long window, int key) { return DOWN.contains(key); }

    static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key); else DOWN.remove(key);
    }

    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) { this.type = type; this.value = value; }

        public Type getType() { return type; }
        public int getValue() { return value; }
        @Override public String toString() { return type + ":" + value; }
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> map = new HashMap<>();

        public Key getOrCreate(int keyCode) { return map.computeIfAbsent(keyCode, k -> new Key(this, k)); }
    }
}
