package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's ScoreboardObjective (intermediary class_266): its holders' scores. */
public class class_266 {
    final Map<String, class_267> scores = new HashMap<>();
}
