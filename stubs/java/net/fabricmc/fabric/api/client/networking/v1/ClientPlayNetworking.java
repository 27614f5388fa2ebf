package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/** Stand-in for Fabric API's ClientPlayNetworking: the written bytes reach the server's receiver for this client's player. */
public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    public static void send(class_2960 channel, class_2540 buf) {
        ServerPlayNetworking.receive(class_310.method_1551().method_1562(), channel, new class_2540(buf.copy()));
    }
}
