package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/** Brigadier replacement (written from the mod's calls): a literal node, or an argument node when it has a type. */
public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final CommandNode<S> redirect;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command, CommandNode<S> redirect) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
        this.redirect = redirect;
    }

    public String getName() { return name; }

    public Command<S> getCommand() { return command; }

    public CommandNode<S> getRedirect() { return redirect; }

    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    public CommandNode<S> getChild(String name) { return children.get(name); }

    /**
     * A child whose name is already present replaces the old node here; Brigadier merges them,
     * keeping the old node's children.
     */
    public void addChild(CommandNode<S> node) { children.put(node.name, node); }

    public boolean canUse(S source) { return requirement.test(source); }

    /** Reads this node at the cursor: an argument's value, or null for a matching literal. */
    public Object parse(StringReader reader) throws CommandSyntaxException {
        if (type != null) return type.parse(reader);
        int start = reader.getCursor();
        if (!reader.readUnquotedString().equals(name)) throw new CommandSyntaxException("Unknown command at position " + start);
        return null;
    }
}
