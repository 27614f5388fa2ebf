/*
 * Server-side entry point that loads config and state, then wires Fabric events to the mod's
 * handlers: commands, client status reports and joins, grave saving on player death, a sleep
 * block, block-break damage and a tick loop. The tick loop drives ClientGate and DeathHandler on
 * every tick and runs the drowning rule once every 20 ticks. The started server is kept in a
 * static field for other code. State and config are written back when the server stops.
 */
package com.gallator.permadeath;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DEADLOCK - mod server-side de permadeath.
 */
public class PermadeathMod implements ModInitializer {
    public static final String MOD_ID = "permadeath";
    public static final Logger LOGGER = LoggerFactory.getLogger("DeadLock");

    /** Servidor activo (lo usan comandos y utilidades). */
    public static MinecraftServer server;

    /**
     * Counts END_SERVER_TICK callbacks, and only its multiples of 20 trigger the per-player
     * drowning check.
     */
    private static int tickCounter = 0;

    @Override
    public void onInitialize() {
        // Both loads run at mod initialisation, before any of the server events registered below
        // can fire, so those handlers read loaded values.
        PdConfig.load();
        PdState.load();

        // --- comandos ---
        CommandRegistrationCallback.EVENT.register((dispatcher, registry, env) -> Commands.register(dispatcher));

        // --- trackeo del cliente: informe de mods y pack de recursos ---
        ServerPlayNetworking.registerGlobalReceiver(Net.CLIENT_STATUS,
                (srv, player, handler, buf, responseSender) -> ClientGate.onReport(player, buf));
        // Join and disconnect hand the connection's player to ClientGate. This pairs with the
        // CLIENT_STATUS receiver above, which delivers that player's report.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, srv) -> ClientGate.onJoin(handler.method_32311()));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, srv) -> ClientGate.onDisconnect(handler.method_32311()));

        // --- tumbas al morir ---
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Only server players get a grave, and only while saveGraves is on; other entity
            // deaths pass through untouched.
            if (entity instanceof class_3222 p && PdConfig.INSTANCE.saveGraves) {
                Graves.save(p);
            }
        });

        // --- no dormir a partir del día 20 ---
        EntitySleepEvents.ALLOW_SLEEPING.register((player, pos) -> {
            if (PdConfig.INSTANCE.blockSleepFromDay20 && PdState.INSTANCE.day >= 20) {
                // Only server players get the chat message.
                if (player instanceof class_3222 sp) {
                    sp.method_43496(class_2561.method_43470("§cEn esta fase ya no se puede dormir.")
                            .method_27692(class_124.field_1061));
                }
                // Returning a failure reason makes Fabric deny the sleep. Returning null below
                // lets other listeners and the vanilla rules decide.
                return class_1657.class_1658.field_7531;
            }
            return null;
        });

        // --- romper bloques puede hacer daño al jugador ---
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, be) -> {
            Rules.onBlockBreak(world, player);
        });

        // --- tick periódico (cada 20 ticks = 1 s) para reglas de fondo ---
        ServerTickEvents.END_SERVER_TICK.register(srv -> {
            ++tickCounter;
            ClientGate.tick();   // cada tick: ClientGate cuenta ticks del servidor
            DeathHandler.tick();
            // At 20 ticks per second this is true once a second, for example at ticks 20, 40 and
            // 60.
            if (tickCounter % 20 == 0) {
                for (class_3222 p : srv.method_3760().method_14571()) {
                    Rules.onDrownTick(p);
                }
            }
        });

        // --- ciclo de vida ---
        ServerLifecycleEvents.SERVER_STARTED.register(srv -> {
            // The field stays null until this runs, so code that reads it before the server has
            // started sees no server.
            server = srv;
            Dedsafio.detect();
            LOGGER.info("DEADLOCK listo | dia " + PdState.INSTANCE.day
                    + " | modo de muerte " + PdConfig.INSTANCE.deathMode);
            announceToOps(srv, "§4§lDEADLOCK §7| §fDia " + PdState.INSTANCE.day
                    + " | muerte permanente: " + modoTexto(PdConfig.INSTANCE.deathMode));
        });
        ServerLifecycleEvents.SERVER_STOPPING.register(srv -> {
            // This runs while the server is stopping, so state and config reach disk before
            // shutdown completes.
            PdState.save();
            PdConfig.INSTANCE.save();
        });
    }

    private static String modoTexto(int m) {
        // Any value other than 1 or 2 is shown as spectator.
        return switch (m) { case 1 -> "respawn"; case 2 -> "BAN"; default -> "espectador"; };
    }

    private static void announceToOps(MinecraftServer srv, String msg) {
        class_2561 t = class_2561.method_43470(msg).method_27692(class_124.field_1080);
        // Each name from the player list is resolved to a player. A null result is skipped, so the
        // message reaches only players the lookup finds.
        for (String op : srv.method_3760().method_14584()) {
            class_3222 p = srv.method_3760().method_14566(op);
            if (p != null) p.method_7353(t, false);
        }
    }
}
