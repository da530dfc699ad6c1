// Stand-in of Minecraft's net.minecraft.network.VarInt for this project.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class VarInt {
    public static int read(ByteBuf buf) {
        int v = 0, n = 0;
        byte b;
        do {
            b = buf.readByte();
            v |= (b & 0x7F) << n++ * 7;
            if (n > 5) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return v;
    }

    public static ByteBuf write(ByteBuf buf, int v) {
        while ((v & ~0x7F) != 0) { buf.writeByte(v & 0x7F | 0x80); v >>>= 7; }
        return buf.writeByte(v);
    }
}
