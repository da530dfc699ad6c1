// Stand-in of Minecraft's net.minecraft.network.codec.StreamDecoder for this project.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buf);
}
