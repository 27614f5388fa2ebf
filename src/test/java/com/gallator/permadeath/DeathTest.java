package com.gallator.permadeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathTest {
    @TempDir Path dir;

    @Test
    void modeTwoBansAnnouncesKicksAndRecords() throws Exception {
        // In default mode 2 a single death brings the ban, the announcement, the kick and the
        // death function. state.json keeps the count and the name.
        String out = Server.run(dir, "join Steve vanilla", "give Steve diamond_sword", "die Steve", "tick 20");
        Server.assertHas(out, "[console] ban Steve Permadeath: muerte permanente",
                "[console] dedsafio4 announce §4§lDEADLOCK §8| §fSteve §7ha muerto", "[kick Steve] §4§lDEADLOCK",
                "[console] function pdx:death/apply", "[leave Steve]");
        Server.assertHas(Server.read(dir, "permadeath/state.json"), "\"totalDeaths\": 1", "\"Steve\"");

        // This run uses the same folder, so the first run's death is loaded. Rescue takes the name
        // out of state.json, and a player who is not connected is refused.
        out = Server.run(dir, "join Steve vanilla", "/permadeath status", "/permadeath rescue Steve", "/permadeath rescue Alex");
        Server.assertHas(out, "Muertes totales: 1", "Rescatado a Steve (inventario restaurado)", "Ese jugador no esta conectado.");
        assertFalse(Server.read(dir, "permadeath/state.json").contains("\"Steve\""));
    }

    @Test
    void modeOneOnlyTellsAndTheSparedAreUntouched() throws Exception {
        Server.config(dir, "{\"deathMode\": 1}");
        // Mode 1 only messages Steve. The op and the creative player die with no message, and the
        // death function runs once, for Steve.
        String out = Server.run(dir, "join Steve vanilla", "join Alex op vanilla", "join Notch creative vanilla",
                "die Steve", "die Alex", "die Notch", "tick");
        Server.assertHas(out, "[Steve] §c§lHAS MUERTO", "[death Alex]", "[death Notch]");
        assertFalse(out.contains("ban ") || out.contains("[kick") || out.contains("[Alex] §c") || out.contains("[Notch] §c"), out);
        assertEquals(1, Server.count(out, "pdx:death/apply"), out);

        // With permadeath off, nothing runs on a death, not even the message.
        Server.config(dir, "{\"permadeathEnabled\": false}");
        out = Server.run(dir, "join Herobrine vanilla", "die Herobrine");
        assertFalse(out.contains("HAS MUERTO") || out.contains("pdx:death/apply"), out);
    }

    @Test
    void totemSavesUntilItFails() throws Exception {
        // The first death spends the totem and the second is real, so there is one death in all.
        String out = Server.run(dir, "join Steve vanilla", "give Steve totem_of_undying", "die Steve", "die Steve");
        Server.assertHas(out, "[totem Steve] saved");
        assertEquals(1, Server.count(out, "[death Steve]"), out);

        // Both chances at 1.0 from day 1 make every totem fail: the message comes, then a real
        // death with no save.
        Server.config(dir, "{\"totemFailFromDay\": 1, \"totemFailChanceBase\": 1.0, \"totemFailChanceLate\": 1.0}");
        out = Server.run(dir, "join Alex vanilla", "give Alex totem_of_undying", "die Alex");
        Server.assertHas(out, "[Alex] §c§l¡TU TÓTEM HA FALLADO!", "[death Alex]");
        assertFalse(out.contains("[totem Alex]"), out);
    }
}
