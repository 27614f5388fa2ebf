package com.gallator.permadeath;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Muerte definitiva según PdConfig.deathMode:
 *   1 = solo mensaje "HAS MUERTO"
 *   2 = ban permanente + kick con el mensaje "HAS MUERTO" y ruleta roja
 * En cualquier modo se registra la muerte, se guarda el inventario y arranca el Death Train.
 */
public final class DeathHandler {

    private DeathHandler() {}

    /** Kicks waiting out kickDelayTicks, with the ticks left for each, so the messages are seen. */
    private static final Map<Runnable, Integer> pendingKicks = new HashMap<>();

    /** Called every server tick: runs each kick whose delay has passed. */
    public static void tick() {
        for (Iterator<Map.Entry<Runnable, Integer>> it = pendingKicks.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Runnable, Integer> e = it.next();
            if (e.setValue(e.getValue() - 1) > 1) continue;
            it.remove();
            e.getKey().run();
        }
    }

    /** Llamado cuando muere un jugador. */
    public static void onPlayerDeath(class_3222 player, class_1282 source) {
        // Creative and spectator players are skipped first, so operator exemption is only checked
        // for players who can really die.
        if (!PdConfig.INSTANCE.permadeathEnabled) return;
        if (player.method_7337() || player.method_7325()) return;   // creativo y espectador no cuentan
        if (PdConfig.INSTANCE.exemptOps && ClientGate.isOperator(player)) {
            PermadeathMod.LOGGER.info(player.method_7334().getName()
                    + " ha muerto pero es admin: sin permadeath");
            return;
        }
        // Client-side worlds are ignored, so the death is only recorded on the server.
        if (player.method_37908().field_9236) return;

        String name = player.method_7334().getName();
        PdState st = PdState.INSTANCE;
        // The check guards against counting a repeat death twice; totalDeaths only grows for names
        // not already in the list.
        if (!st.dead.contains(name)) {
            st.dead.add(name);
            st.totalDeaths++;
        }
        // The grave is saved before any ban or kick, while the player's inventory can still be
        // read.
        Graves.save(player);

        int mode = PdConfig.INSTANCE.deathMode;
        if (mode == 2) {
            // Ban permanente por consola, anuncio y expulsión.
            Dedsafio.run(player.method_5682(), "ban " + name + " " + PdConfig.INSTANCE.banReason);
            Dedsafio.roulette(player.method_5682(), "roja",
                    "\u00a74\u00a7lDEADLOCK \u00a78| \u00a7f" + name + " \u00a77ha muerto. No hay segunda oportunidad.");
            player.method_43496(class_2561.method_43470("\u00a7c\u00a7lHAS MUERTO").method_27692(class_124.field_1061));
            player.method_43496(class_2561.method_43470("\u00a77Has sido expulsado permanentemente.")
                    .method_27692(class_124.field_1080));
            pendingKicks.put(() -> player.field_13987.method_14367(class_2561.method_43470("\u00a74\u00a7lDEADLOCK\n\u00a77Muerte permanente: has perdido tu historia.\n\u00a77Descarga el client en " + PdConfig.INSTANCE.downloadUrl)
                    .method_27692(class_124.field_1061)), PdConfig.INSTANCE.kickDelayTicks);
        } else if (mode == 1) {
            player.method_43496(class_2561.method_43470("\u00a7c\u00a7lHAS MUERTO").method_27692(class_124.field_1061));
        }

        // The Death Train starts in every mode, including modes other than 1 and 2.
        Storm.start(player.method_5682(), name);

        PermadeathMod.LOGGER.info("Permadeath: " + name + " ha muerto (modo " + mode + ") en el dia " + st.day);
    }
}
