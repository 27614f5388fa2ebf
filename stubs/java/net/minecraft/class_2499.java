package net.minecraft;

import java.util.ArrayList;

/** Stand-in for Minecraft's NbtList (intermediary class_2499): here a list of item names. */
public class class_2499 extends ArrayList<String> implements class_2520 {}
