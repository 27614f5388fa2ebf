package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's World (intermediary class_1937): a server world. */
public class class_1937 {
    /**
     * Fixed false; in the game this flag is true for a client world.
     */
    public final boolean field_9236 = false;
    private final MinecraftServer server;

    public class_1937(MinecraftServer server) { this.server = server; }

    public MinecraftServer method_8503() { return server; }

    public class_8109 method_48963() { return new class_8109(); }
}
