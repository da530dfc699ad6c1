// Stand-in of Minecraft's net.minecraft.network.codec.StreamEncoder for this project.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buf, T value);
}
