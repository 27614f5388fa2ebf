package com.gallator.permadeath;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuración del evento DEADLOCK. Se guarda en config/permadeath.json y se crea
 * sola con valores por defecto si no existe al cargarla.
 */
public class PdConfig {

    // --- Core: muerte definitiva ---------------------------------------------------
    /** Interruptor maestro del permadeath. */
    public boolean permadeathEnabled = true;
    /**
     * Qué ocurre al morir:
     *   1 = solo muestra el mensaje "HAS MUERTO"
     *   2 = baneo permanente + kick desde el servidor, con el mensaje "HAS MUERTO"
     */
    public int deathMode = 2;
    /** Guarda el inventario (con NBT y encantamientos) a disco al morir. */
    public boolean saveGraves = true;
    /** Si está a true, los operadores no sufren la muerte definitiva. */
    public boolean exemptOps = true;
    /** Razón del baneo permanente al morir (modo 2). */
    public String banReason = "Permadeath: muerte permanente";
    /** Retraso del kick tras morir, en ticks. */
    public int kickDelayTicks = 20;

    // --- Calendario del evento -----------------------------------------------------
    /** Ticks de juego por día del evento (24000 = un día normal de Minecraft). */
    public int ticksPerDay = 24000;
    /** Día inicial del evento. */
    public int startDay = 1;
    /** Activa el calendario del evento. */
    public boolean calendarEnabled = true;

    // --- Verificación de archivos del cliente --------------------------------------
    /** Comprueba al entrar que el jugador tiene los mods y el resource pack. */
    public boolean clientCheckEnabled = true;
    /** Ticks que se espera a que el cliente responda antes de avisar (100 = 5 s). */
    public int clientCheckTimeoutTicks = 100;
    /** Ticks tras los que el aviso repetido expulsa al jugador (1200 = 60 s). */
    public int clientCheckKickTicks = 1200;
    /** Si está a false solo avisa, nunca expulsa. */
    public boolean clientCheckKick = true;
    /** URL a la que se manda al jugador para conseguir los archivos. */
    public String downloadUrl = "https://downloads.example/mods";
    /** Nombre del resource pack del evento. */
    public String resourcePackName = "permadeath";

    // --- Tótems ----------------------------------------------------------------------
    /** Probabilidad base de que el tótem falle y el jugador muera. */
    public double totemFailChanceBase = 0.01;
    /** Probabilidad desde {@link #totemFailFromDay}. */
    public double totemFailChanceLate = 0.07;
    /** A partir de qué día la probabilidad sube. */
    public int totemFailFromDay = 30;

    // --- Otras mecánicas ------------------------------------------------------------
    /** Impide dormir a partir del día 20. */
    public boolean blockSleepFromDay20 = true;
    /** Romper bloques hace daño a partir de cierto día. */
    public boolean blockBreakDamage = true;
    public double blockBreakDamageAmount = 0.5;
    public int blockBreakDamageFromDay = 40;
    /** Regla del agua a partir de {@link #drownFromDay}. */
    public boolean drownRule = false;
    public int drownFromDay = 50;

    // --- Anuncios --------------------------------------------------------------------
    /** Mensajes del evento por la ruleta de DEDSAFIO en vez de por consola. */
    public boolean announceWithDedsafio = true;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Instancia activa. Se reemplaza al cargar. */
    public static PdConfig INSTANCE = new PdConfig();

    public static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("permadeath.json");
    }

    public static void load() {
        Path p = file();
        try {
            if (Files.exists(p)) {
                INSTANCE = GSON.fromJson(Files.readString(p, StandardCharsets.UTF_8), PdConfig.class);
                // Gson returns null for an empty file, so a fresh default is used instead.
                if (INSTANCE == null) INSTANCE = new PdConfig();
                LOGGER.info("Configuracion cargada: " + p);
            } else {
                // The first load writes out the current defaults so the file can be edited.
                INSTANCE.save();
                LOGGER.info("Configuracion creada por defecto: " + p);
            }
        } catch (Exception e) {
            LOGGER.error("No se pudo leer la configuracion, se usan los valores por defecto", e);
            // A broken file falls back to defaults in memory and is not overwritten until save()
            // is called.
            INSTANCE = new PdConfig();
        }
    }

    public void save() {
        try {
            // Assumes the config directory already exists; a failed write is only logged.
            Files.writeString(file(), GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.error("No se pudo guardar la configuracion", e);
        }
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("DeadLock/config");
}
