/*
 * Checks the client-file check on joining players through Server.run. A full report is verified
 * and an op goes unwarned. A missing pack is reported only after a wait. A silent client is warned
 * over and over and then kicked. Two settings turn off the kick or the whole check. Splitting on
 * the save feedback cuts the output into the stretches between saves.
 */
package com.gallator.permadeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientGateTest {
    /**
     * Text shared by every missing-files warning, so counting it counts warnings.
     */
    private static final String WARNING = "ARCHIVOS DEL CLIENTE FALTANTES";

    @TempDir Path dir;

    @Test
    void fullReportVerifiesAndOpsAreExempt() throws Exception {
        String out = Server.run(dir, "join Steve pack=permadeath", "tick 20", "join Alex op vanilla", "tick 200");
        Server.assertHas(out, "[Steve] [Permadeath] Archivos del cliente verificados.");
        assertFalse(out.contains(WARNING), out);
    }

    @Test
    void clientWithoutThePackReportsAfterItsWait() throws Exception {
        String out = Server.run(dir, "join Steve", "tick 599", "/permadeath save", "tick");
        // parts[0] is everything up to the save after 599 ticks and parts[1] what follows it, so
        // the pack may not be reported before the wait ends.
        String[] parts = out.split("Estado guardado");
        assertFalse(parts[0].contains("resource pack"), out);
        Server.assertHas(parts[1], "[Steve]  Te falta: resource pack", "[Steve]  ▸ Descárgalos aquí: https://downloads.example/mods");
    }

    @Test
    void silentClientIsWarnedRepeatedlyThenKicked() throws Exception {
        String out = Server.run(dir, "join Steve vanilla", "tick 99", "/permadeath save", "tick", "/permadeath save",
                "tick 79", "/permadeath save", "tick 1119", "/permadeath save", "tick");
        // The test pins the timing: no warning in the first 99 ticks, the first in the next step,
        // one more within 79 ticks, thirteen within the following 1119 with no kick, and the kick
        // in the step after.
        String[] parts = out.split("Estado guardado");
        assertFalse(parts[0].contains(WARNING), out);
        Server.assertHas(parts[1], "Te falta: mod permadeath (no responde)", "Serás expulsado en 60 s si no lo solucionas.");
        assertEquals(1, Server.count(parts[2], WARNING), out);
        assertEquals(13, Server.count(parts[3], WARNING), out);
        assertFalse(parts[3].contains("[kick"), out);
        Server.assertHas(parts[4], "[kick Steve] Te faltan archivos del cliente: mod permadeath (no responde)", "[leave Steve]");
    }

    @Test
    void settingsTurnTheKickOrTheCheckOff() throws Exception {
        Server.config(dir, "{\"clientCheckKick\": false}");
        String out = Server.run(dir, "join Steve vanilla", "tick 1400");
        Server.assertHas(out, WARNING);
        assertFalse(out.contains("Serás expulsado") || out.contains("[kick"), out);

        // config rewrites the whole file, so this run no longer has clientCheckKick set.
        Server.config(dir, "{\"clientCheckEnabled\": false}");
        assertFalse(Server.run(dir, "join Steve vanilla", "tick 200").contains(WARNING));
    }
}
