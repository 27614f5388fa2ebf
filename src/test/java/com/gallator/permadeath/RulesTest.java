package com.gallator.permadeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesTest {
    @TempDir Path dir;

    @Test
    void totemFailChanceRisesOverThirtyDays() {
        PdConfig.INSTANCE = new PdConfig();
        PdState.INSTANCE = new PdState();
        double[] expected = {0, 0.01, 0.04, 0.07, 0.07};
        int[] days = {29, 30, 45, 60, 90};
        for (int i = 0; i < days.length; i++) {
            PdState.INSTANCE.day = days[i];
            assertEquals(expected[i], Rules.totemFailChance(), 1e-9, "day " + days[i]);
        }
    }

    @Test
    void sleepAndBlockBreakFollowTheDay() throws Exception {
        String out = Server.run(dir, "join Steve vanilla", "sleep Steve", "/permadeath day 39", "break Steve",
                "/permadeath day 20", "sleep Steve", "/permadeath day 40", "break Steve");
        assertTrue(out.contains("[sleep Steve] allowed"), out);
        assertTrue(out.contains("[Steve] §cEn esta fase ya no se puede dormir.") && out.contains("[sleep Steve] refused"), out);
        assertEquals(1, Server.count(out, "[damage Steve]"), out);
        assertTrue(out.contains("[damage Steve] 20.0 -> 19.5"), out);

        Server.config(dir, "{\"blockSleepFromDay20\": false}");
        assertTrue(Server.run(dir, "join Steve vanilla", "sleep Steve").contains("[sleep Steve] allowed"));
    }

    @Test
    void drowningHurtsOnlyUnderWaterWhenOnAndLate() throws Exception {
        Server.config(dir, "{\"drownRule\": true}");
        String out = Server.run(dir, "join Steve vanilla", "swim Steve", "/permadeath day 49", "tick 20",
                "/permadeath day 50", "swim Steve", "tick 20", "swim Steve", "tick 40");
        assertEquals(2, Server.count(out, "[damage Steve]"), out);
        assertTrue(out.contains("[damage Steve] 20.0 -> 19.0"), out);

        Server.config(dir, "{\"drownFromDay\": 1}");
        assertFalse(Server.run(dir, "join Steve vanilla", "swim Steve", "tick 40").contains("[damage"));
    }
}
