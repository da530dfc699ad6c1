// Stand-in of Minecraft's net.minecraft.network.codec.StreamMemberEncoder for this project.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buf);
}
