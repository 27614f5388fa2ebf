package com.gallator.permadeath;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Puente con DEDSAFIO 4 Mechanics. No se enlaza en compilación: se detecta en
 * ejecución por reflexión al manager del mod. Sin DEDSAFIO las Deditas verdes
 * se omiten y los anuncios salen por say.
 */
public final class Dedsafio {

    private Dedsafio() {}

    private static boolean available = false;

    /** Detecta los managers de DEDSAFIO. */
    public static void detect() {
        // Only the presence of the class is checked; catching Throwable also covers linkage errors
        // when the mod is absent.
        try {
            Class.forName("com.eric.revill.dedsafio4.Dedsafio4Manager");
            available = true;
        } catch (Throwable t) {
            available = false;
        }
        PermadeathMod.LOGGER.info("DEDSAFIO 4 Mechanics " + (available ? "detectado" : "NO disponible"));
    }

    public static boolean available() { return available; }

    /** Ejecuta un comando como consola. */
    public static void run(MinecraftServer server, String command) {
        // Queued on the server thread; failures are only logged and never reach the caller.
        server.execute(() -> {
            try {
                server.method_3734().method_44252(server.method_3739(), command);
            } catch (Throwable t) {
                PermadeathMod.LOGGER.warn("No se pudo ejecutar '" + command + "': " + t);
            }
        });
    }

    /** Anuncio vía DEDSAFIO (color + anuncio) o por say si no se usa el mod. */
    public static void roulette(MinecraftServer server, String color, String text) {
        if (PdConfig.INSTANCE.announceWithDedsafio && available) {
            // These are two separate queued commands that run in order: first the colour, then the
            // announcement.
            run(server, "dedsafio4 color " + color);
            run(server, "dedsafio4 announce " + text);
        } else {
            // The fallback goes through say, so the color argument is not used.
            run(server, "say " + text);
        }
    }

    /** Recompensa en Deditas verdes. */
    public static void rewardCoins(MinecraftServer server, UUID player, int amount) {
        if (!available) return;
        try {
            Class<?> manager = Class.forName("com.eric.revill.economy.CurrencyManager");
            Class<?> type = Class.forName("com.eric.revill.economy.CurrencyType");
            // The VERDE constant is looked up by name; if the class or method is missing, only a
            // warning is logged.
            Object verde = Enum.valueOf(type.asSubclass(Enum.class), "VERDE");
            manager.getMethod("addCurrency", MinecraftServer.class, UUID.class,
                    type, int.class).invoke(null, server, player, verde, amount);
        } catch (Throwable t) {
            PermadeathMod.LOGGER.warn("No se pudieron dar Deditas: " + t);
        }
    }
}
