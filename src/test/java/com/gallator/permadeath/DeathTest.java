package com.gallator.permadeath;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathTest {
    @TempDir Path dir;

    @Test
    void modeTwoBansAnnouncesKicksAndRecords() throws Exception {
        String out = Server.run(dir, "join Steve vanilla", "give Steve diamond_sword", "die Steve", "tick");
        assertTrue(out.contains("[console] ban Steve Permadeath: muerte permanente"), out);
        assertTrue(out.contains("[console] dedsafio4 announce §4§lDEADLOCK §8| §fSteve §7ha muerto"), out);
        assertTrue(out.contains("[kick Steve] §4§lDEADLOCK"), out);
        assertTrue(out.contains("[console] function pdx:death/apply"), out);
        assertTrue(out.contains("[leave Steve]"), out);
        String state = Server.read(dir, "permadeath/state.json");
        assertTrue(state.contains("\"totalDeaths\": 1") && state.contains("\"Steve\""), state);

        out = Server.run(dir, "join Steve vanilla", "/permadeath rescue Steve", "/permadeath rescue Alex");
        assertTrue(out.contains("Rescatado a Steve (inventario restaurado)"), out);
        assertTrue(out.contains("Ese jugador no esta conectado."), out);
        assertFalse(Server.read(dir, "permadeath/state.json").contains("\"Steve\""));
    }

    @Test
    void modeOneOnlyTellsAndTheSparedAreUntouched() throws Exception {
        Server.config(dir, "{\"deathMode\": 1}");
        String out = Server.run(dir, "join Steve vanilla", "join Alex op vanilla", "join Notch creative vanilla",
                "die Steve", "die Alex", "die Notch", "tick");
        assertTrue(out.contains("[Steve] §c§lHAS MUERTO"), out);
        assertFalse(out.contains("ban ") || out.contains("[kick") || out.contains("[Alex] §c") || out.contains("[Notch] §c"), out);
        assertTrue(out.contains("[death Alex]") && out.contains("[death Notch]"), out);
        assertTrue(Server.count(out, "pdx:death/apply") == 1, out);

        Server.config(dir, "{\"permadeathEnabled\": false}");
        out = Server.run(dir, "join Herobrine vanilla", "die Herobrine");
        assertFalse(out.contains("HAS MUERTO") || out.contains("pdx:death/apply"), out);
    }

    @Test
    void totemSavesUntilItFails() throws Exception {
        String out = Server.run(dir, "join Steve vanilla", "give Steve totem_of_undying", "die Steve", "die Steve");
        assertTrue(out.contains("[totem Steve] saved"), out);
        assertTrue(Server.count(out, "[death Steve]") == 1, out);

        Server.config(dir, "{\"totemFailFromDay\": 1, \"totemFailChanceBase\": 1.0, \"totemFailChanceLate\": 1.0}");
        out = Server.run(dir, "join Alex vanilla", "give Alex totem_of_undying", "die Alex");
        assertTrue(out.contains("[Alex] §c§l¡TU TÓTEM HA FALLADO!"), out);
        assertTrue(out.contains("[death Alex]") && !out.contains("[totem Alex]"), out);
    }
}
