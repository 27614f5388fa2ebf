package net.minecraft;

/**
 * Stand-in for Minecraft's MinecraftClient (intermediary class_310): the one game client of this
 * JVM. Its connection is the server side's class_3244, as the bytes go straight across.
 */
public class class_310 {
    private static class_310 instance;
    public final class_315 field_1690 = new class_315();
    public class_3244 connection;

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public class_3244 method_1562() { return connection; }
}
