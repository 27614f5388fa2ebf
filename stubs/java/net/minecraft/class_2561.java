package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Text (intermediary class_2561): plain text and its siblings; formatting and style are not drawn. */
public class class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String text) { this.text = text; }

    public static class_2561 method_43470(String text) { return new class_2561(text); }

    public static class_2561 method_43473() { return new class_2561(""); }

    /**
     * The format is ignored and this is returned unchanged; in Minecraft these calls change the
     * text's style.
     */
    public class_2561 method_27692(class_124 format) { return this; }

    public class_2561 method_27695(class_124... formats) { return this; }

    public class_2561 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }

    public class_2561 method_10862(class_2583 style) { return this; }

    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }
}
