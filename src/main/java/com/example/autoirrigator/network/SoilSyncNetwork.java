/*
 * Server-to-client sync of per-position soil values and field specialization data for the
 * autoirrigator mod. Two play-to-client payloads are registered under one protocol version: a
 * small SoilValueMessage carrying only a value, and a FieldSnapshot that also carries category,
 * score, level and two text fields. Server code calls sendToAll or sendRotation to broadcast to
 * every player. The client handlers write into two concurrent maps keyed by BlockPos.asLong(), and
 * the client* getters read them back with fallbacks. register must be called on the mod bus before
 * payload registration runs, or neither handler exists.
 */
package com.example.autoirrigator.network;

import com.example.autoirrigator.growth.FieldSpecialization;
import com.example.autoirrigator.growth.SoilData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class SoilSyncNetwork {
    /**
     * Passed to the registrar once and applied to both payloads registered below.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Client-side cache of the latest soil value per packed position, written by both handlers.
     * Entries are never removed, so a position keeps its last received value.
     */
    private static final Map<Long, Integer> CLIENT_VALUES = new ConcurrentHashMap<>();
    /**
     * Keeps the whole last FieldSnapshot per position. Only snapshots fill it, so a position can
     * have a value here in CLIENT_VALUES but no snapshot.
     */
    private static final Map<Long, FieldSnapshot> CLIENT_SPECIALIZATIONS = new ConcurrentHashMap<>();

    private SoilSyncNetwork() {
    }

    /**
     * Only adds a listener; the payloads are registered later, when the bus fires
     * RegisterPayloadHandlersEvent.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(SoilSyncNetwork::registerPayloads);
    }

    private static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
        registrar.playToClient(FieldSnapshot.TYPE, FieldSnapshot.STREAM_CODEC, SoilSyncNetwork::handleFieldSnapshot);
        registrar.playToClient(SoilValueMessage.TYPE, SoilValueMessage.STREAM_CODEC, SoilSyncNetwork::handleSoilValue);
    }

    /**
     * Updates the value map as well, so clientValue reflects whichever of the two message kinds
     * arrived last.
     */
    private static void handleFieldSnapshot(FieldSnapshot message, IPayloadContext context) {
        CLIENT_VALUES.put(message.pos(), message.value());
        CLIENT_SPECIALIZATIONS.put(message.pos(), message);
    }

    /**
     * Leaves any earlier snapshot in place, so specialization, culture and recommendation keep
     * their older values.
     */
    private static void handleSoilValue(SoilValueMessage message, IPayloadContext context) {
        CLIENT_VALUES.put(message.pos(), message.value());
    }

    public static void sendToAll(BlockPos pos, int value) {
        PacketDistributor.sendToAllPlayers(new SoilValueMessage(pos.asLong(), value));
    }

    /**
     * Category goes over the wire as its ordinal, so the Category constant order must match on
     * both sides; culture is sent as the same "—" that clientLastCulture returns when no snapshot
     * exists.
     */
    public static void sendToAll(BlockPos pos, int value, FieldSpecialization.Summary summary) {
        PacketDistributor.sendToAllPlayers(new FieldSnapshot(
                pos.asLong(),
                value,
                summary.category().ordinal(),
                summary.score(),
                summary.level(),
                "—",
                ""));
    }

    /**
     * Same payload as the summary overload, but the caller supplies culture and recommendation
     * text.
     */
    public static void sendRotation(BlockPos pos, int value, FieldSpecialization.Category group, int score,
            int level, String culture, String recommendation) {
        PacketDistributor.sendToAllPlayers(new FieldSnapshot(
                pos.asLong(),
                value,
                group.ordinal(),
                score,
                level,
                culture,
                recommendation));
    }

    public static String clientLastCulture(BlockPos pos) {
        FieldSnapshot s = CLIENT_SPECIALIZATIONS.get(pos.asLong());
        return s == null ? "—" : s.culture();
    }

    public static String clientRecommendation(BlockPos pos) {
        FieldSnapshot s = CLIENT_SPECIALIZATIONS.get(pos.asLong());
        return s == null ? "" : s.recommendation();
    }

    /**
     * Uses the same asLong packing as the senders, so both ends must agree on BlockPos encoding.
     */
    public static int clientValue(BlockPos pos) {
        // Returns SoilData.MAX when nothing has been received yet for this position.
        return CLIENT_VALUES.getOrDefault(pos.asLong(), SoilData.MAX);
    }

    public static FieldSpecialization.Summary clientSpecialization(BlockPos pos) {
        FieldSnapshot snapshot = CLIENT_SPECIALIZATIONS.get(pos.asLong());
        if (snapshot == null) {
            return FieldSpecialization.Summary.neutral();
        }
        // An out-of-range ordinal, such as -1 or one at or past categories.length, falls back to
        // NEUTRAL instead of throwing ArrayIndexOutOfBoundsException.
        FieldSpecialization.Category[] categories = FieldSpecialization.Category.values();
        FieldSpecialization.Category category = snapshot.category() >= 0 && snapshot.category() < categories.length
                ? categories[snapshot.category()]
                : FieldSpecialization.Category.NEUTRAL;
        return new FieldSpecialization.Summary(category, snapshot.score(), snapshot.level());
    }

    public record FieldSnapshot(
            long pos,
            int value,
            int category,
            int score,
            int level,
            String culture,
            String recommendation) implements CustomPacketPayload {
        public static final Type<FieldSnapshot> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
                "autoirrigator",
                "field_snapshot"));
        /**
         * The decoder reads in exactly the order the encoder writes: pos, value, category, score,
         * level, culture, recommendation. Reordering either side corrupts every later field.
         * Var-length encoding makes small non-negative ints short, while negative ints take the
         * full five bytes.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, FieldSnapshot> STREAM_CODEC = StreamCodec.of(
                (buffer, message) -> {
                    buffer.writeVarLong(message.pos());
                    buffer.writeVarInt(message.value());
                    buffer.writeVarInt(message.category());
                    buffer.writeVarInt(message.score());
                    buffer.writeVarInt(message.level());
                    ByteBufCodecs.STRING_UTF8.encode(buffer, message.culture());
                    ByteBufCodecs.STRING_UTF8.encode(buffer, message.recommendation());
                },
                buffer -> new FieldSnapshot(
                        buffer.readVarLong(),
                        buffer.readVarInt(),
                        buffer.readVarInt(),
                        buffer.readVarInt(),
                        buffer.readVarInt(),
                        ByteBufCodecs.STRING_UTF8.decode(buffer),
                        ByteBufCodecs.STRING_UTF8.decode(buffer)));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Value-only update with no specialization fields.
     */
    public record SoilValueMessage(long pos, int value) implements CustomPacketPayload {
        public static final Type<SoilValueMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
                "autoirrigator",
                "soil_value"));
        /**
         * Composite codec that writes pos as a VarLong and then value as a VarInt, and reads them
         * back in that order into the record constructor.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SoilValueMessage> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG, SoilValueMessage::pos,
                ByteBufCodecs.VAR_INT, SoilValueMessage::value,
                SoilValueMessage::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
