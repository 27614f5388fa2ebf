/*
 * Checks rules that depend on the event day. The totem fail chance is read straight from Rules
 * with PdState's day set by hand. Through the console server, it checks refused sleep, damage for
 * breaking blocks and drowning damage under their settings.
 */
package com.gallator.permadeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesTest {
    @TempDir Path dir;

    @Test
    void totemFailChanceRisesOverThirtyDays() {
        PdConfig.INSTANCE = new PdConfig();
        PdState.INSTANCE = new PdState();
        // Each chance pairs with the day at the same index: none on day 29, 0.01 on 30, 0.04 on 45
        // and 0.07 on both 60 and 90.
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
        Server.assertHas(out, "[sleep Steve] allowed", "[Steve] §cEn esta fase ya no se puede dormir.",
                "[sleep Steve] refused", "[damage Steve] 20.0 -> 19.5");
        // Of the two breaks only the one on day 40 hurts, and sleep is allowed at the start but
        // refused on day 20.
        assertEquals(1, Server.count(out, "[damage Steve]"), out);

        Server.config(dir, "{\"blockSleepFromDay20\": false}");
        Server.assertHas(Server.run(dir, "join Steve vanilla", "sleep Steve"), "[sleep Steve] allowed");
    }

    @Test
    void drowningHurtsOnlyUnderWaterWhenOnAndLate() throws Exception {
        Server.config(dir, "{\"drownRule\": true}");
        String out = Server.run(dir, "join Steve vanilla", "swim Steve", "/permadeath day 49", "tick 20",
                "/permadeath day 50", "swim Steve", "tick 20", "swim Steve", "tick 40");
        assertEquals(2, Server.count(out, "[damage Steve]"), out);
        Server.assertHas(out, "[damage Steve] 20.0 -> 19.0");

        // The second file replaces the first, so drownRule is no longer true, and forty ticks
        // under water on day 1 bring no damage.
        Server.config(dir, "{\"drownFromDay\": 1}");
        assertFalse(Server.run(dir, "join Steve vanilla", "swim Steve", "tick 40").contains("[damage"));
    }
}
