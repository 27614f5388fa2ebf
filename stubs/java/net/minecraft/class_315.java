package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's GameOptions (intermediary class_315): the enabled resource packs. */
public class class_315 {
    public final List<String> field_1887 = new ArrayList<>();
}
