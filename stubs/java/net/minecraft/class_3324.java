package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Stand-in for Minecraft's PlayerManager (intermediary class_3324): online players and the op list. */
public class class_3324 {
    private final Map<UUID, class_3222> players = new LinkedHashMap<>();
    private final Set<String> ops = new LinkedHashSet<>();

    public class_3222 method_14602(UUID id) { return players.get(id); }

    public class_3222 method_14566(String name) {
        for (class_3222 p : players.values()) if (p.method_7334().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public List<class_3222> method_14571() { return new ArrayList<>(players.values()); }

    public String[] method_14584() { return ops.toArray(new String[0]); }

    /**
     * Matches ops by name only, unlike Minecraft's op list, which keys entries by the profile's
     * UUID.
     */
    public boolean method_14569(GameProfile profile) { return ops.contains(profile.getName()); }

    public void add(class_3222 player, boolean op) {
        players.put(player.method_5667(), player);
        if (op) ops.add(player.method_7334().getName());
    }

    public void remove(class_3222 player) { players.remove(player.method_5667()); }
}
