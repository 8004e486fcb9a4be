package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

/** Stand-in for Fabric API's ClientPlayNetworking: sends to the integrated server. */
public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    /** True only when the server has a receiver for the id. */
    public static boolean canSend(class_8710.class_9154<?> id) {
        return ServerPlayNetworking.hasReceiver(id);
    }

    /** Encodes with the registered codec; the server decodes it on its next tick. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void send(T payload) {
        class_8710.class_9154<T> id = (class_8710.class_9154<T>) payload.method_56479();
        class_9129 buf = new class_9129();
        PayloadTypeRegistry.playC2S().<T>codec(id).encode(buf, payload);
        class_310 client = class_310.method_1551();
        client.server.execute(() -> ServerPlayNetworking.receive(client.field_1724, id, buf));
    }
}
