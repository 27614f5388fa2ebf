/*
 * Holds the run's persistent progress in one static INSTANCE that Gson writes to and reads from
 * state.json in the permadeath config folder. load replaces INSTANCE with the parsed file, or
 * writes the defaults when no file exists. save serialises the current INSTANCE. Both log errors
 * instead of throwing, so a failed read leaves the previous instance in place.
 */
package com.gallator.permadeath;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/** Estado persistente de partida (día, muertes, muertos permanentes). */
public class PdState {
    public int day = 1;
    public long dayTicks = 0;
    public int totalDeaths = 0;
    /**
     * isDead checks names here with exact, case-sensitive List.contains, and nothing in this class
     * prevents duplicates.
     */
    public List<String> dead = new ArrayList<>();
    public long startedAt = System.currentTimeMillis();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static PdState INSTANCE = new PdState();

    public static Path dir() {
        return FabricLoader.getInstance().getConfigDir().resolve("permadeath");
    }

    private static Path file() {
        return dir().resolve("state.json");
    }

    public static void load() {
        try {
            Files.createDirectories(dir());
            Path f = file();
            if (Files.exists(f)) {
                PdState s = GSON.fromJson(Files.readString(f, StandardCharsets.UTF_8), PdState.class);
                // Gson yields null for empty content, and in that case the current INSTANCE is
                // kept instead of becoming null.
                if (s != null) INSTANCE = s;
            } else {
                save();
            }
        } catch (Exception e) {
            PermadeathMod.LOGGER.error("No se pudo cargar el estado", e);
        }
    }

    public static void save() {
        try {
            Files.createDirectories(dir());
            Files.writeString(file(), GSON.toJson(INSTANCE), StandardCharsets.UTF_8);
        } catch (Exception e) {
            PermadeathMod.LOGGER.error("No se pudo guardar el estado", e);
        }
    }

    /** Semana 0..6 derivada del día (10 días por semana, tope en 6). */
    public int week() {
        // Integer division truncates toward zero. Day 25 gives 24/10 = 2, day 75 gives 7, which is
        // capped to 6, and day 0 gives 0.
        return Math.max(0, Math.min(6, (day - 1) / 10));
    }

    public boolean isDead(String name) {
        return dead.contains(name);
    }
}
