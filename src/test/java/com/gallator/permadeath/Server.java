/*
 * Helpers around host.Start for the tests. run feeds it scripted steps and returns everything it
 * printed. config and read write and read files in the config folder. assertHas and count search
 * the output.
 */
package com.gallator.permadeath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import host.Start;

import org.junit.jupiter.api.Assertions;

/** Runs the start in this JVM with its game folder in a test's folder. */
final class Server {
    private Server() {}

    /** Each step is a console line, or a Runnable that runs once the lines before it are done. */
    static String run(Path dir, Object... steps) throws Exception {
        // The property persists in this JVM, so each run sets it again for its own test folder.
        System.setProperty("fabric.gameDir", dir.toString());
        Iterator<Object> it = List.of(steps).iterator();
        // SequenceInputStream asks for the next element only once the current stream is used up,
        // so each step is built just as the server reaches it.
        Enumeration<InputStream> input = new Enumeration<>() {
            public boolean hasMoreElements() { return it.hasNext(); }

            public InputStream nextElement() {
                Object step = it.next();
                if (step instanceof Runnable r) {
                    r.run();
                    // An empty stream lets the sequence go straight on to the next step.
                    return InputStream.nullInputStream();
                }
                return new ByteArrayInputStream((step + "\n").getBytes(StandardCharsets.UTF_8));
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Start.run(new SequenceInputStream(input), new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    static void config(Path dir, String json) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/permadeath.json"), json);
    }

    static String read(Path dir, String file) throws Exception {
        return Files.readString(dir.resolve("config").resolve(file));
    }

    static void assertHas(String out, String... parts) {
        for (String part : parts) Assertions.assertTrue(out.contains(part), () -> "no '" + part + "' in:\n" + out);
    }

    static int count(String text, String part) {
        // With limit -1 trailing empty pieces stay, so n matches give n+1 pieces: "aXbX" split on
        // "X" gives three, count 2; quote makes [ and . match literally.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
