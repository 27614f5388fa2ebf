/*
 * Starts host.Start as a separate java process on the main class path only and writes a whole
 * session to its input. It then checks the exit code and the printed lines for the missing mod,
 * the ban, the kick and the rescue. Last, it checks that config, state and one grave file end up
 * under run/config.
 */
package com.gallator.permadeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start's main in a child JVM, on the main class path: a world without DEDSAFIO. */
class StartTest {
    @TempDir Path dir;

    @Test
    void deathGoesThroughTheWovenMixin() throws Exception {
        // Entries containing test-classes are dropped so that the child runs without the test
        // classes.
        String classPath = Stream.of(System.getProperty("java.class.path").split(File.pathSeparator))
                .filter(e -> !e.contains("test-classes")).collect(Collectors.joining(File.pathSeparator));
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classPath, "host.Start").directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Closing the stream after the last line ends the child's input.
        try (OutputStream in = p.getOutputStream()) {
            in.write(String.join("\n", "join Alex op", "join Steve pack=permadeath", "tick 40", "give Steve diamond_sword",
                    "/permadeath status", "die Steve", "/permadeath rescue Steve", "tick 20", "stop").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        Server.assertHas(out, "[Steve]  Te falta: mod dedsafio-4-mechanics, dedsafio-4-mechanics",
                "DEDSAFIO: no disponible", "[console] ban Steve Permadeath: muerte permanente",
                "[console] say §4§lDEADLOCK §8| §fSteve §7ha muerto.", "[kick Steve]",
                "[console] function pdx:death/apply", "[feedback] Rescatado a Steve (inventario restaurado)");
        Path config = dir.resolve("run/config");
        assertTrue(Files.exists(config.resolve("permadeath.json")) && Files.exists(config.resolve("permadeath/state.json")));
        try (Stream<Path> graves = Files.list(config.resolve("permadeath/graves"))) {
            assertEquals(1, graves.count());
        }
    }
}
