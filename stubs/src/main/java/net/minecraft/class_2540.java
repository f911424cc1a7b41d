// Stand-in of Minecraft 1.20.1's PacketByteBuf (intermediary class_2540) for building and running the mod without the
// game: it hands its bytes on to the netty ByteBuf it wraps and adds Minecraft's encodings: VarInt-prefixed UTF-8
// strings and block positions packed into a long. Only the members the mod calls.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private static final int MAX_STRING_LENGTH = 32767;

    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    /** The wrapped buffer (the stand-in's networking copies it). */
    public ByteBuf standInBuffer() {
        return parent;
    }

    /** writeVarInt: 7 bits a byte, low bits first, high bit set while more bytes follow */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            parent.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        parent.writeByte(value);
        return this;
    }

    /** readVarInt */
    public int method_10816() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            b = parent.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    /** writeString: VarInt byte length, then the UTF-8 bytes (at most 32767 characters) */
    public class_2540 method_10814(String string) {
        if (string.length() > MAX_STRING_LENGTH) throw new IllegalArgumentException("String too big");
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        parent.writeBytes(bytes);
        return this;
    }

    /** readString */
    public String method_19772() {
        int length = method_10816();
        if (length < 0 || length > MAX_STRING_LENGTH * 3) throw new IllegalStateException("Bad string length " + length);
        String string = parent.toString(parent.readerIndex(), length, StandardCharsets.UTF_8);
        parent.readerIndex(parent.readerIndex() + length);
        return string;
    }

    /** writeBlockPos: the position packed into a long */
    public class_2540 method_10807(class_2338 pos) {
        parent.writeLong(pos.method_10063());
        return this;
    }

    /** readBlockPos */
    public class_2338 method_10811() {
        return class_2338.method_10092(parent.readLong());
    }

    public ByteBuf writeInt(int value) {
        return parent.writeInt(value);
    }

    public int readInt() {
        return parent.readInt();
    }

    public ByteBuf writeShort(int value) {
        return parent.writeShort(value);
    }

    public short readShort() {
        return parent.readShort();
    }

    public int readableBytes() {
        return parent.readableBytes();
    }
}
