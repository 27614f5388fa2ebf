package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's Scoreboard (intermediary class_269): objectives by name. */
public class class_269 {
    private final Map<String, class_266> objectives = new HashMap<>();

    public class_266 method_1170(String name) { return objectives.get(name); }

    public class_267 method_1180(String holder, class_266 objective) {
        return objective.scores.computeIfAbsent(holder, h -> new class_267());
    }

    /** What a datapack's scoreboard command does: the objective is made when missing. */
    public void set(String objective, String holder, int value) {
        method_1180(holder, objectives.computeIfAbsent(objective, o -> new class_266())).value = value;
    }
}
