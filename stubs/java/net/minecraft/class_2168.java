package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): who runs a command, at which level. */
public record class_2168(MinecraftServer server, int level, String name) {
    public boolean method_9259(int required) { return level >= required; }

    /**
     * broadcastToOps is ignored here, while the game also sends the feedback to other ops.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        server.print("[feedback] " + feedback.get().getString());
    }

    public MinecraftServer method_9211() { return server; }
}
