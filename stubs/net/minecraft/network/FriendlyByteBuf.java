// Stand-in for Minecraft's FriendlyByteBuf: a netty buffer with the game's variable-length numbers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf() { super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE); }

    public FriendlyByteBuf writeVarInt(int value) {
        writeVarLong(this, value & 0xFFFFFFFFL);
        return this;
    }

    public int readVarInt() { return (int) readVarLong(this); }

    public FriendlyByteBuf writeVarLong(long value) {
        writeVarLong(this, value);
        return this;
    }

    public long readVarLong() { return readVarLong(this); }

    /** Seven bits a byte, low bits first, the high bit set while more bytes follow. */
    public static void writeVarLong(ByteBuf buffer, long value) {
        while ((value & ~0x7FL) != 0) {
            buffer.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.writeByte((int) value);
    }

    public static long readVarLong(ByteBuf buffer) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buffer.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) { return value; }
        }
    }
}
