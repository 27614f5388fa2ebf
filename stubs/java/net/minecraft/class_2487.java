package net.minecraft;

import java.util.HashMap;

/** Stand-in for Minecraft's NbtCompound (intermediary class_2487). */
public class class_2487 implements class_2520 {
    private final HashMap<String, Object> values = new HashMap<>();

    public void method_10582(String key, String value) { values.put(key, value); }

    public void method_10569(String key, int value) { values.put(key, value); }

    public void method_10544(String key, long value) { values.put(key, value); }

    public void method_10548(String key, float value) { values.put(key, value); }

    public void method_10566(String key, class_2520 value) { values.put(key, value); }

    public class_2520 method_10580(String key) { return values.get(key) instanceof class_2520 e ? e : null; }

    public boolean method_10545(String key) { return values.containsKey(key); }

    /**
     * Only an Integer is read; Minecraft's NbtCompound returns the int value of any stored number,
     * while a long or float reads as 0 here.
     */
    public int method_10550(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public float method_10583(String key) { return values.get(key) instanceof Float f ? f : 0; }
}
