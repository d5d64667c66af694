// Stand-in for Minecraft's ByteBufCodecs: the codecs of plain values.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(
            (buffer, value) -> FriendlyByteBuf.writeVarLong(buffer, value & 0xFFFFFFFFL),
            buffer -> (int) FriendlyByteBuf.readVarLong(buffer));
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(FriendlyByteBuf::writeVarLong, FriendlyByteBuf::readVarLong);
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(
            (buffer, value) -> {
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                FriendlyByteBuf.writeVarLong(buffer, bytes.length);
                buffer.writeBytes(bytes);
            },
            buffer -> {
                // No length limit here; the game's STRING_UTF8 throws past its maximum.
                byte[] bytes = new byte[(int) FriendlyByteBuf.readVarLong(buffer)];
                buffer.readBytes(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            });
}
