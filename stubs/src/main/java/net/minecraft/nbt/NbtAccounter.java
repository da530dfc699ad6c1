// Stand-in of Minecraft's net.minecraft.nbt.NbtAccounter for this project.
package net.minecraft.nbt;

public class NbtAccounter {
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(); }
}
