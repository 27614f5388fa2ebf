/*
 * On the client, waits after joining a server until the configured resource pack is applied, then
 * sends the server one status packet listing which required mods and the pack are present. The
 * ticks field is both the state flag and the timer. A value of -1 means idle, JOIN resets it to 0,
 * and the tick handler counts up and checks every 20 ticks. It returns the field to -1 once the
 * report is sent or the connection is gone.
 */
package com.gallator.permadeath.client;

import com.gallator.permadeath.Net;
import com.gallator.permadeath.PdConfig;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2540;
import net.minecraft.class_310;

import org.slf4j.LoggerFactory;

public class ClientCheck implements ClientModInitializer {

    private static final int ESPERA_MAX_TICKS = 600; // ~30 s: si el pack tarda, informamos igualmente (las mods sí saldrán)
    private static final int CADA_CUANTOS_TICKS = 20; // comprobar ~1 vez por segundo
    private static int ticks = -1;

    @Override
    public void onInitializeClient() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> ticks = 0);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ticks = -1);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ticks < 0) return;
            if (client.method_1562() == null) { ticks = -1; return; } // sin conexión: dejar de comprobar
            ticks++;
            if (ticks % CADA_CUANTOS_TICKS != 0) return;

            boolean dedsafio = FabricLoader.getInstance().isModLoaded("dedsafio-4-mechanics");
            boolean self = FabricLoader.getInstance().isModLoaded("permadeath");
            boolean pack = hasResourcePack(client);

            // Mandar el informe en cuanto el pack esté aplicado, o cuando ya se agote la espera.
            if (pack || ticks >= ESPERA_MAX_TICKS) {
                // The field is reset before sending, so a join yields at most one report even if
                // send fails. With no pack, the checks at 20, 40 and on through 580 pass, and the
                // report goes out at 600 with pack false.
                ticks = -1;
                send(dedsafio, self, pack);
            }
        });
    }

    private void send(boolean dedsafio, boolean self, boolean pack) {
        try {
            List<String> missing = new ArrayList<>();
            if (!dedsafio) missing.add("dedsafio-4-mechanics");
            if (!self) missing.add("permadeath");
            if (!pack) missing.add("resource pack");
            // Falls back to "?" when no mod container with that id is found.
            String version = FabricLoader.getInstance().getModContainer("permadeath")
                    .map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse("?");

            // Field order is the wire format: version, three flags, then the count and each
            // missing name. The receiver must read them in the same order. With only the pack
            // absent, this writes 1 and then "resource pack".
            class_2540 buf = new class_2540(Unpooled.buffer());
            buf.method_10814(version);
            buf.writeBoolean(dedsafio);
            buf.writeBoolean(self);
            buf.writeBoolean(pack);
            buf.method_10804(missing.size());
            for (String s : missing) buf.method_10814(s);

            ClientPlayNetworking.send(Net.CLIENT_STATUS, buf);
        } catch (Throwable t) {
            log("No se pudo enviar el informe: " + t); // nunca romper el cliente
        }
    }

    /** ¿Hay aplicado un resource pack cuyo nombre contiene el configurado? */
    private static boolean hasResourcePack(class_310 client) {
        // Matching is a case-insensitive substring test against each applied pack name. Any
        // exception while reading the list counts as no pack.
        String wanted = PdConfig.INSTANCE.resourcePackName.toLowerCase();
        try {
            for (String name : client.field_1690.field_1887) {
                if (name != null && name.toLowerCase().contains(wanted)) return true;
            }
        } catch (Throwable ignored) {}
        return false;
    }

    private static void log(String msg) {
        LoggerFactory.getLogger("PERMADEATH/client").info(msg);
    }
}
