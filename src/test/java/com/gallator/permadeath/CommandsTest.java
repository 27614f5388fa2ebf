package com.gallator.permadeath;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @TempDir Path dir;

    @Test
    void dayCommandsThroughBothNames() throws Exception {
        String out = Server.run(dir, "/permadeath day 25", "/deadlock adddays 5", "/permadeath day 1000",
                "/deadlock adddays 61", "/deadlock status");
        assertTrue(out.contains("[feedback] Dia fijado a 25"), out);
        assertTrue(out.contains("[console] dedsafio4 color naranja"), out);
        assertTrue(out.contains("[console] dedsafio4 announce §6§lDIA 25"), out);
        assertTrue(out.contains("[feedback] Ahora es el dia 30"), out);
        assertTrue(out.contains("[error] Integer must not be more than 999, found 1000"), out);
        assertTrue(out.contains("[error] Integer must not be more than 60, found 61"), out);
        assertTrue(out.contains("Dia del evento: 30  (fase 2)"), out);
        assertTrue(Server.read(dir, "permadeath/state.json").contains("\"day\": 30"));
    }

    @Test
    void onlyLevelTwoRuns() throws Exception {
        String out = Server.run(dir, "join Steve vanilla", "join Alex op vanilla", "as Steve /permadeath status",
                "as Steve /deadlock day 999", "as Alex /deadlock status");
        assertTrue(Server.count(out, "[error] Unknown or incomplete command") == 2, out);
        assertTrue(Server.count(out, "[feedback] DEADLOCK") == 1, out);
        assertFalse(out.contains("Dia fijado"), out);
    }

    @Test
    void stormRouletteUnbanSaveAndStormInfo() throws Exception {
        Server.config(dir, "{\"announceWithDedsafio\": false}");
        String out = Server.run(dir, "/permadeath status", "/deadlock storm", "/permadeath roulette verde hola a todos",
                "/permadeath unban Steve", "/permadeath save", "score Storm S_On 1", "score Storm S_Hour 3",
                "score Storm S_Max 6", "/permadeath status");
        assertTrue(out.contains("Death Train: inactiva"), out);
        assertTrue(out.contains("[console] function pdx:death/apply"), out);
        assertTrue(out.contains("[console] say §4§lDEATH TRAIN §7| §fse desata la tormenta por §fun administrador"), out);
        assertTrue(out.contains("[feedback] Death Train activado"), out);
        assertTrue(out.contains("[console] say hola a todos"), out);
        assertTrue(out.contains("[console] pardon Steve") && out.contains("[feedback] Pardon enviado a Steve"), out);
        assertTrue(out.contains("[feedback] Estado guardado."), out);
        assertTrue(out.contains("Death Train: activa (3/6 h)"), out);
    }
}
