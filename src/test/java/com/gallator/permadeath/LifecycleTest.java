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
        assertTrue(Server.read(dir, "permadeath.json").contains("\"deathMode\": 2"));
        assertTrue(out.contains("DEDSAFIO: conectado") && out.contains("Vivos: 1 | muertos: 1"), out);
        assertTrue(Server.read(dir, "permadeath/state.json").contains("\"totalDeaths\": 1"));
    }

    @Test
    void reloadReadsTheFilesAndABrokenConfigFallsBack() throws Exception {
        Server.config(dir, "{\"deathMode\": 1}");
        String out = Server.run(dir, "/permadeath status",
                (Runnable) () -> write(dir.resolve("config/permadeath.json"), "{broken"),
                "/permadeath reload", "/permadeath status");
        assertTrue(out.contains("Modo de muerte: 1 ") && out.contains("[feedback] DeadLock recargado."), out);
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
