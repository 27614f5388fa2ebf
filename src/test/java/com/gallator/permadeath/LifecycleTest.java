/*
 * Checks what a start leaves on disk and how reload reads files. A run writes the default config
 * and saves a state counting one death. Reload of an unparsable config brings back the default
 * death mode of 2.
 */
package com.gallator.permadeath;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LifecycleTest {
    @TempDir Path dir;

    @Test
    void startWritesDefaultsAndStopSaves() throws Exception {
        String out = Server.run(dir, "join Steve vanilla", "die Steve", "/permadeath status");
        Server.assertHas(Server.read(dir, "permadeath.json"), "\"deathMode\": 2", "\"clientCheckKickTicks\": 1200");
        Server.assertHas(out, "DEDSAFIO: conectado", "Vivos: 1 | muertos: 1");
        Server.assertHas(Server.read(dir, "permadeath/state.json"), "\"totalDeaths\": 1");
    }

    @Test
    void reloadReadsTheFilesAndABrokenConfigFallsBack() throws Exception {
        Server.config(dir, "{\"deathMode\": 1}");
        // The Runnable breaks the file only after the first status line has been read, so that
        // status still shows mode 1 from the config.
        String out = Server.run(dir, "/permadeath status",
                (Runnable) () -> write(dir.resolve("config/permadeath.json"), "{broken"),
                "/permadeath reload", "/permadeath status");
        Server.assertHas(out, "Modo de muerte: 1 ", "[feedback] DeadLock recargado.");
        assertTrue(out.indexOf("Modo de muerte: 2 ") > out.indexOf("recargado"), out);
    }

    private static void write(Path file, String text) {
        try {
            Files.writeString(file, text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
