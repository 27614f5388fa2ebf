package net.minecraft;

/** Stand-in for Minecraft's BlockPos (intermediary class_2338): only an event parameter type here. */
public class class_2338 {}
