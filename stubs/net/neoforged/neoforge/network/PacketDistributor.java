// Stand-in for NeoForge's PacketDistributor: a payload is encoded, decoded and handed to this machine's client.
package net.neoforged.neoforge.network;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload);
        for (CustomPacketPayload other : payloads) { deliver(other); }
    }

    private static <T extends CustomPacketPayload> void deliver(T payload) {
        @SuppressWarnings("unchecked")
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.toClient(payload.type());
        if (registration == null) { throw new IllegalStateException("Payload " + payload.type().id() + " is not registered"); }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(RegistryAccess.EMPTY);
        registration.codec().encode(buffer, payload);
        // Runs the handler once, right away, with a null player(); NeoForge sends to each
        // connected client, whose context gives its own player.
        registration.handler().handle(registration.codec().decode(buffer), () -> null);
    }
}
