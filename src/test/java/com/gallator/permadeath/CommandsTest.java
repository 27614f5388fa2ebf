/*
 * Checks the console commands under both roots, /permadeath and /deadlock. It covers setting and
 * adding days within their bounds, the level-two permission gate, and the storm, roulette, unban,
 * save and status subcommands with the lines each one leaves.
 */
package com.gallator.permadeath;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @TempDir Path dir;

    @Test
    void dayCommandsThroughBothNames() throws Exception {
        // Day 25 plus 5 gives 30; 1000 and 61 break the bounds of 999 and 60 and leave the day at
        // 30, which status and state.json both show.
        String out = Server.run(dir, "/permadeath day 25", "/deadlock adddays 5", "/permadeath day 1000",
                "/deadlock adddays 61", "/deadlock status");
        Server.assertHas(out, "[feedback] Dia fijado a 25", "[console] dedsafio4 color naranja",
                "[console] dedsafio4 announce §6§lDIA 25", "[feedback] Ahora es el dia 30",
                "[error] Integer must not be more than 999, found 1000",
                "[error] Integer must not be more than 60, found 61", "Dia del evento: 30  (fase 2)");
        Server.assertHas(Server.read(dir, "permadeath/state.json"), "\"day\": 30");
    }

    @Test
    void onlyLevelTwoRuns() throws Exception {
        String out = Server.run(dir, "join Steve vanilla", "join Alex op vanilla", "as Steve /permadeath status",
                "as Steve /deadlock day 999", "as Alex /deadlock status");
        // Steve is not an op, so both of his commands fail as unknown, and only Alex's status
        // prints DEADLOCK.
        assertEquals(2, Server.count(out, "[error] Unknown or incomplete command"), out);
        assertEquals(1, Server.count(out, "[feedback] DEADLOCK"), out);
        assertFalse(out.contains("Dia fijado"), out);
    }

    @Test
    void stormRouletteUnbanSaveAndStormInfo() throws Exception {
        // With DEDSAFIO announcements off the storm message goes out as a plain console say; the
        // score steps set S_On, S_Hour and S_Max, read back as 3 of 6 hours.
        Server.config(dir, "{\"announceWithDedsafio\": false}");
        String out = Server.run(dir, "/permadeath status", "/deadlock storm", "/permadeath roulette verde hola a todos",
                "/permadeath unban Steve", "/permadeath save", "score Storm S_On 1", "score Storm S_Hour 3",
                "score Storm S_Max 6", "/permadeath status");
        Server.assertHas(out, "Death Train: inactiva", "[console] function pdx:death/apply",
                "[console] say §4§lDEATH TRAIN §7| §fse desata la tormenta por §fun administrador",
                "[feedback] Death Train activado", "[console] say hola a todos", "[console] pardon Steve",
                "[feedback] Pardon enviado a Steve", "[feedback] Estado guardado.", "Death Train: activa (3/6 h)");
    }
}
