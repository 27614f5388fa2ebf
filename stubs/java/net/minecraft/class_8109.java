package net.minecraft;

/** Stand-in for Minecraft's DamageSources (intermediary class_8109). */
public class class_8109 {
    public class_1282 method_48830() { return new class_1282("generic"); }

    public class_1282 method_48824() { return new class_1282("drown"); }
}
