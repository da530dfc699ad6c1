// Stand-in of Minecraft's net.minecraft.util.Unit for this project.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
