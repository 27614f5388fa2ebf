package net.minecraft;

/** Stand-in for Minecraft's BlockState (intermediary class_2680): only an event parameter type here. */
public class class_2680 {}
