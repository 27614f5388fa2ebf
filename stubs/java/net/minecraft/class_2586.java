package net.minecraft;

/** Stand-in for Minecraft's BlockEntity (intermediary class_2586): only an event parameter type here. */
public class class_2586 {}
