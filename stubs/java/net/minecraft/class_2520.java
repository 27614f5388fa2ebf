package net.minecraft;

import java.io.Serializable;

/** Stand-in for Minecraft's NbtElement (intermediary class_2520), kept with plain Java serialization. */
public interface class_2520 extends Serializable {}
