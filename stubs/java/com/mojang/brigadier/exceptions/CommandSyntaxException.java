package com.mojang.brigadier.exceptions;

/** Brigadier replacement (written from the mod's calls): a command line that cannot run. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
