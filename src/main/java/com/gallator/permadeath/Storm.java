package com.gallator.permadeath;

import net.minecraft.class_266;
import net.minecraft.class_267;
import net.minecraft.class_269;
import net.minecraft.server.MinecraftServer;

/** Control de la tormenta (Death Train). Orquesta las funciones del datapack. */
public final class Storm {
    private Storm() {}

    /** Enciende la tormenta y lanza la ruleta roja con el nombre del muerto. */
    public static void start(MinecraftServer server, String deadPlayer) {
        // The datapack function is run before the roulette so the storm state is applied by the
        // time the announcement shows.
        Dedsafio.run(server, "function pdx:death/apply");
        Dedsafio.roulette(server, "roja",
                "§4§lDEATH TRAIN §7| §fse desata la tormenta por §f" + deadPlayer);
    }

    /** ¿Está activa? Lee el marcador del datapack. */
    public static boolean isActive(MinecraftServer server) {
        // Any positive S_On counts as active; zero or negative does not.
        return score(server, "S_On") > 0;
    }

    public static String info(MinecraftServer server) {
        if (!isActive(server)) return "inactiva";
        int h = score(server, "S_Hour");
        int max = score(server, "S_Max");
        return "activa (" + h + "/" + max + " h)";
    }

    public static void stop(MinecraftServer server) {
        Dedsafio.run(server, "function pdx:rules/storm_stop");
    }

    /**
     * Any missing objective, missing holder or exception reads as 0, so a datapack that isn't
     * loaded makes the storm look inactive.
     */
    private static int score(MinecraftServer server, String holder) {
        try {
            class_269 sb = server.method_3845();
            class_266 obj = sb.method_1170("Storm");
            if (obj == null) return 0;
            class_267 s = sb.method_1180(holder, obj);
            return s == null ? 0 : s.method_1126();
        } catch (Throwable t) {
            return 0;
        }
    }
}
