package com.gallator.permadeath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2540;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_3222;

/**
 * Comprueba, en cada join, que el cliente tiene lo que el servidor necesita
 * (mods y resource pack), según el reporte del canal permadeath:client_status.
 *
 * Si falta algo se AVISA por chat repetidamente y opcionalmente se expulsa si
 * tras el plazo sigue sin cumplirse.
 */
public final class ClientGate {

    /**
     * Holds no instances; all state lives in static maps keyed by player UUID, so every join must
     * reset and every disconnect must clear its entries.
     */
    private ClientGate() {}

    /** Ticks restantes para recibir el report del cliente de cada jugador. */
    private static final Map<UUID, Integer> waiting = new HashMap<>();
    /** Ticks que llevan AVISANDO (para los avisos repetidos y la expulsión). */
    private static final Map<UUID, Integer> warned = new HashMap<>();
    /** Problemas detectados, para los avisos. */
    private static final Map<UUID, List<String>> problems = new HashMap<>();
    /** Jugadores con los archivos verificados. */
    private static final Map<UUID, Boolean> verified = new HashMap<>();

    /**
     * Operators skip the wait entirely; everyone else starts a countdown of
     * clientCheckTimeoutTicks and loses any verified or problem state from a previous session.
     */
    public static void onJoin(class_3222 player) {
        if (!PdConfig.INSTANCE.clientCheckEnabled) return;
        if (isOperator(player)) {
            // Los operadores no necesitan client del evento: se les da por verificados.
            verified.put(player.method_5667(), Boolean.TRUE);
            return;
        }
        waiting.put(player.method_5667(), PdConfig.INSTANCE.clientCheckTimeoutTicks);
        // Starting the warning counter at 0 is what lets tick() measure the kick deadline from
        // this join rather than from an earlier one.
        warned.put(player.method_5667(), 0);
        problems.remove(player.method_5667());
        verified.remove(player.method_5667());
    }

    /**
     * Clears all four maps so a reconnect starts from scratch and tick() never keeps counting for
     * someone who has left.
     */
    public static void onDisconnect(class_3222 player) {
        waiting.remove(player.method_5667());
        warned.remove(player.method_5667());
        problems.remove(player.method_5667());
        verified.remove(player.method_5667());
    }

    /** Llega el reporte del cliente por el canal permadeath:client_status. */
    public static void onReport(class_3222 player, class_2540 buf) {
        // An operator report is accepted without reading the buffer, so its contents are ignored
        // whatever they hold.
        if (isOperator(player)) {
            // Los operadores se dan por verificados aunque su entrada estuviera pendiente.
            waiting.remove(player.method_5667());
            problems.remove(player.method_5667());
            verified.put(player.method_5667(), Boolean.TRUE);
            PermadeathMod.LOGGER.info("Cliente de " + player.method_7334().getName()
                    + " verificado como ADMIN (se ignora)");
            return;
        }

        // Read order must match the client's write order exactly: a string of at most 32 chars,
        // three booleans, a varint count, then that many strings of at most 64 chars.
        String version = buf.method_10800(32);
        boolean dedsafio = buf.readBoolean();
        boolean self = buf.readBoolean();
        boolean pack = buf.readBoolean();
        int n = buf.method_10816();
        List<String> missing = new ArrayList<>();
        // At most 16 names are read, even if n is larger, so a huge count cannot inflate the list;
        // any extra strings are left unread in the buffer.
        for (int i = 0; i < Math.min(n, 16); i++) missing.add(buf.method_10800(64));

        // Se juntan los flags y la lista del cliente, sin duplicados.
        LinkedHashSet<String> set = new LinkedHashSet<>();
        // A LinkedHashSet keeps the order flags first, then client entries, and drops a name
        // reported twice.
        if (!dedsafio) set.add("mod dedsafio-4-mechanics");
        if (!self) set.add("mod permadeath");
        if (!pack) set.add("resource pack");
        set.addAll(missing);
        List<String> problemsList = new ArrayList<>(set);

        // Any report ends the wait, so the timeout in tick() no longer fires for this player, even
        // when there are problems.
        waiting.remove(player.method_5667());
        if (problemsList.isEmpty()) {
            verified.put(player.method_5667(), Boolean.TRUE);
            problems.remove(player.method_5667());
            player.method_7353(class_2561.method_43470("[Permadeath] Archivos del cliente verificados.")
                    .method_27692(class_124.field_1060), false);
        } else {
            problems.put(player.method_5667(), problemsList);
            sendWarning(player, problemsList, false);
        }
        PermadeathMod.LOGGER.info("Cliente de " + player.method_7334().getName()
                + " -> mod=" + version + " dedsafio=" + dedsafio + " pack=" + pack
                + " problemas=" + problemsList);
    }

    /** Tick: plazo para el report, avisos repetidos y expulsión opcional. */
    public static void tick() {
        // With the check off, the countdowns and warnings freeze rather than being cleared.
        if (!PdConfig.INSTANCE.clientCheckEnabled) return;
        PdConfig cfg = PdConfig.INSTANCE;

        // 1) Jugadores que cumplieron el plazo sin mandar el report del cliente.
        List<UUID> timeout = new ArrayList<>();
        // Expired ids are collected first and removed afterwards, because removing from waiting
        // inside this loop would throw ConcurrentModificationException.
        for (Map.Entry<UUID, Integer> e : waiting.entrySet()) {
            int left = e.getValue() - 1;
            e.setValue(left);
            if (left <= 0) timeout.add(e.getKey());
        }
        for (UUID id : timeout) {
            waiting.remove(id);
            class_3222 p = PermadeathMod.server.method_3760().method_14602(id);
            // A player who is no longer online is only dropped from waiting; no problem is
            // recorded.
            if (p == null) continue;
            verified.remove(id);
            problems.put(id, List.of("mod permadeath (no responde)"));
            sendWarning(p, List.of("mod permadeath (no responde)"), true);
        }

        // 2) Avisos repetidos a quien no cumple.
        for (Map.Entry<UUID, Integer> e : warned.entrySet()) {
            UUID id = e.getKey();
            if (!problems.containsKey(id)) continue;
            int t = e.getValue() + 1;
            e.setValue(t);
            // 80 ticks at 20 ticks per second gives one repeated warning every 4 s.
            if (t % 80 == 0) {   // cada 4 s
                class_3222 p = PermadeathMod.server.method_3760().method_14602(id);
                if (p != null) sendWarning(p, problems.get(id), true);
            }
        }

        // 3) Expulsión opcional.
        if (!cfg.clientCheckKick) return;
        // Kicks once warned reaches clientCheckKickTicks, e.g. 1200 ticks = 60 s. The kick is
        // requested on every tick until the player leaves and onDisconnect clears the entry.
        for (Map.Entry<UUID, List<String>> e : problems.entrySet()) {
            class_3222 p = PermadeathMod.server.method_3760().method_14602(e.getKey());
            if (p == null || problems.get(e.getKey()).isEmpty()) continue;
            if (warned.getOrDefault(e.getKey(), 0) >= cfg.clientCheckKickTicks) {
                p.field_13987.method_14367(class_2561.method_43470(
                        "Te faltan archivos del cliente: " + String.join(", ", e.getValue())
                        + "\nDescargalos en " + cfg.downloadUrl)
                        .method_27692(class_124.field_1061));
            }
        }
    }

    /** Muestra el aviso con el link clicable. */
    private static void sendWarning(class_3222 player, List<String> missing, boolean repeat) {
        PdConfig cfg = PdConfig.INSTANCE;
        // Clicking opens downloadUrl and hovering shows it, so the link works even if the chat
        // text is cut off.
        class_2583 link = class_2583.field_24360
                .method_10958(new class_2558(class_2558.class_2559.field_11749, cfg.downloadUrl))
                .method_10949(new class_2568(class_2568.class_5247.field_24342,
                        class_2561.method_43470("Abre " + cfg.downloadUrl)));

        // The §8 and §m codes draw a dark grey struck-through line that is used as a separator.
        String bar = "\u00a78\u00a7m                                                  ";
        player.method_43496(class_2561.method_43470(bar).method_27692(class_124.field_1063));
        player.method_43496(class_2561.method_43470(" \u2620 DEADLOCK \u2014 ARCHIVOS DEL CLIENTE FALTANTES")
                .method_27695(class_124.field_1061, class_124.field_1067));
        player.method_43496(class_2561.method_43470(" Te falta: ").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(String.join(", ", missing)).method_27692(class_124.field_1061)));
        player.method_43496(class_2561.method_43473()
                .method_10852(class_2561.method_43470(" \u25b8 Desc\u00e1rgalos aqu\u00ed: ").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470(cfg.downloadUrl)
                        .method_10862(link).method_27695(class_124.field_1060, class_124.field_1073)));
        if (cfg.clientCheckKick) {
            // Ticks are divided by 20 to show seconds; with integer division, 1210 ticks shows as
            // 60 s.
            player.method_43496(class_2561.method_43470(" Ser\u00e1s expulsado en " + (cfg.clientCheckKickTicks / 20)
                    + " s si no lo solucionas.").method_27692(class_124.field_1063));
        }
        player.method_43496(class_2561.method_43470(bar).method_27692(class_124.field_1063));
    }

    public static boolean isOperator(class_3222 player) {
        // Checked against the server's operator list by profile, not by permission level.
        return player.method_5682().method_3760().method_14569(player.method_7334());
    }

    /** ¿El jugador tiene verificados sus archivos? */
    public static boolean isVerified(UUID id) {
        // Unknown ids count as unverified, since a missing entry is not TRUE.
        return Boolean.TRUE.equals(verified.get(id));
    }

    /** Problemas encontrados a un jugador. */
    public static List<String> problemsOf(UUID id) {
        // Returns an empty list rather than null for players with no recorded problems.
        return problems.getOrDefault(id, List.of());
    }
}
