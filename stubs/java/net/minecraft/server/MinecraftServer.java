package net.minecraft.server;

import java.io.PrintStream;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_269;
import net.minecraft.class_3324;

/** Stand-in for Minecraft's MinecraftServer: players, scoreboard, commands, one world, and a console that prints what happens. */
public class MinecraftServer {
    private final PrintStream out;
    private final class_3324 players = new class_3324();
    private final class_269 scoreboard = new class_269();
    private final class_2170 commands = new class_2170();
    private final class_1937 overworld = new class_1937(this);

    public MinecraftServer(PrintStream out) { this.out = out; }

    public void print(String line) { out.println(line); }

    /** The stand-in has only the server thread, so a task runs at once. */
    public void execute(Runnable task) { task.run(); }

    public class_3324 method_3760() { return players; }

    public class_269 method_3845() { return scoreboard; }

    public class_2170 method_3734() { return commands; }

    /**
     * Named console, where the game's source is named Server; level 4 is the same.
     */
    public class_2168 method_3739() { return new class_2168(this, 4, "console"); }

    public class_1937 method_30002() { return overworld; }
}
