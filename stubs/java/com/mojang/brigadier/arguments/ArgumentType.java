package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Brigadier replacement (written from the mod's calls): how an argument is read. */
public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;
}
