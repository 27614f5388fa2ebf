package net.minecraft;

/** Stand-in for Minecraft's ClickEvent (intermediary class_2558) and its action (class_2559). */
public record class_2558(class_2559 action, String value) {
    public enum class_2559 { field_11749 }
}
