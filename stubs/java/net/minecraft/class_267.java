package net.minecraft;

/** Stand-in for Minecraft's ScoreboardPlayerScore (intermediary class_267). */
public class class_267 {
    int value;

    public int method_1126() { return value; }
}
