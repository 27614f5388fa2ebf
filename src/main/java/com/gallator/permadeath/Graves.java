package com.gallator.permadeath;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import net.minecraft.class_1661;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2520;
import net.minecraft.class_3222;

/**
 * Tumba del muerto: su inventario y su XP se guardan a disco al morir y se
 * restauran con /permadeath rescue.
 */
public final class Graves {

    private Graves() {}

    private static File file(String uuid) {
        // Graves are stored one file per UUID, so a new death overwrites the previous grave.
        return PdState.dir().resolve("graves").resolve(uuid + ".json").toFile();
    }

    /** Vuelca el inventario (con encantamientos y todo) y la XP. */
    public static void save(class_3222 player) {
        if (!PdConfig.INSTANCE.saveGraves) return;
        try {
            class_2487 root = new class_2487();
            root.method_10582("name", player.method_7334().getName());
            root.method_10582("uuid", player.method_5667().toString());
            root.method_10569("day", PdState.INSTANCE.day);
            root.method_10544("when", System.currentTimeMillis());
            // Mensaje de muerte según el último daño recibido.
            root.method_10582("deathMessage", player.method_6081() == null
                    ? "desconocida" : player.method_6081().method_5506(player).getString());

            class_1661 inv = player.method_31548();
            class_2499 items = inv.method_7384(new class_2499());
            root.method_10566("inventory", items);
            root.method_10569("xp", player.field_7520);
            root.method_10548("xpProgress", player.field_7510);

            File f = file(player.method_5667().toString());
            f.getParentFile().mkdirs();
            // Written as compressed NBT, despite the .json extension, as restore reads it back with
            // the compressed NBT reader.
            class_2507.method_30614(root, f);
            PermadeathMod.LOGGER.info("Guardado el inventario de " + player.method_7334().getName()
                    + " en " + f);
        } catch (Exception e) {
            PermadeathMod.LOGGER.error("No se pudo guardar el inventario de " + player.method_5477().getString(), e);
        }
    }

    /** Restaura lo guardado sobre el inventario actual del jugador. */
    public static boolean restore(class_3222 player) {
        try {
            File f = file(player.method_5667().toString());
            if (!f.exists()) return false;
            class_2487 root;
            try (InputStream in = new FileInputStream(f)) {
                root = class_2507.method_10629(in);
            }
            class_2520 items = root.method_10580("inventory");
            if (items instanceof class_2499 list) {
                // The current inventory is cleared before loading, so whatever the player picked
                // up since dying is lost.
                player.method_31548().method_5448();
                player.method_31548().method_7397(list);
            }
            // Each field is checked first, so older files missing xp or xpProgress keep the
            // player's current values.
            if (root.method_10545("xp")) player.field_7520 = root.method_10550("xp");
            if (root.method_10545("xpProgress")) player.field_7510 = root.method_10583("xpProgress");
            return true;
        } catch (Exception e) {
            PermadeathMod.LOGGER.error("No se pudo restaurar el inventario", e);
            return false;
        }
    }

    public static boolean exists(class_3222 player) {
        return file(player.method_5667().toString()).exists();
    }
}
