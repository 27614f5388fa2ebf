package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Stand-in for Minecraft's CommandManager (intermediary class_2170). A command whose first word the
 * dispatcher does not know belongs to the host (vanilla, a datapack, another mod): it is printed as
 * what would run.
 */
public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<class_2168> method_9235() { return dispatcher; }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public int method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        // An unknown first word is printed as if it ran, where the game reports an unknown
        // command.
        if (dispatcher.getRoot().getChild(line.split(" ", 2)[0]) == null) {
            source.server().print("[" + source.name() + "] " + line);
            return 0;
        }
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.server().print("[error] " + e.getMessage());
            return 0;
        }
    }
}
