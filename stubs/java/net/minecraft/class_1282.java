package net.minecraft;

/** Stand-in for Minecraft's DamageSource (intermediary class_1282). */
public record class_1282(String type) {
    public class_2561 method_5506(class_1309 killed) {
        return class_2561.method_43470(killed.method_5477().getString() + " died (" + type + ")");
    }
}
