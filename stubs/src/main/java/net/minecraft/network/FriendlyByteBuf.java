// Stand-in for Minecraft 1.20.1's net.minecraft.network.FriendlyByteBuf: plain, written from this mod's calls.
// It wraps a Netty ByteBuf instead of extending it.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public FriendlyByteBuf writeByte(int value) {
        buf.writeByte(value);
        return this;
    }

    public FriendlyByteBuf writeDouble(double value) {
        buf.writeDouble(value);
        return this;
    }

    public FriendlyByteBuf writeFloat(float value) {
        buf.writeFloat(value);
        return this;
    }

    public byte readByte() {
        return buf.readByte();
    }

    public double readDouble() {
        return buf.readDouble();
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public int readableBytes() {
        return buf.readableBytes();
    }

    // 7 bits per byte, low group first; the high bit says another byte follows.
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new DecoderException("VarInt too big");
            }
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public FriendlyByteBuf m_130089_(int[] values) {
        m_130130_(values.length);
        for (int v : values) {
            m_130130_(v);
        }
        return this;
    }

    public int[] m_130116_(int maxLength) {
        int length = m_130242_();
        if (length > maxLength) {
            throw new DecoderException("VarIntArray with size " + length + " is bigger than allowed " + maxLength);
        }
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            values[i] = m_130242_();
        }
        return values;
    }
}
