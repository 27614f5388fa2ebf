package com.gallator.permadeath;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Reglas que reaccionan a eventos. */
public final class Rules {
    private Rules() {}

    /** Probabilidad actual de que falle el tótem, subiendo con el día. */
    public static double totemFailChance() {
        PdState st = PdState.INSTANCE;
        // Before the configured day the chance is exactly zero regardless of base.
        if (st.day < PdConfig.INSTANCE.totemFailFromDay) return 0.0;
        double base = PdConfig.INSTANCE.totemFailChanceBase;
        double late = PdConfig.INSTANCE.totemFailChanceLate;
        // t goes from 0 to 1 over 30 days after the start day, then stays at 1; with base 0.1 and
        // late 0.5, fifteen days in gives 0.3.
        double t = Math.min(1.0, (st.day - PdConfig.INSTANCE.totemFailFromDay) / 30.0);
        return base + (late - base) * t; // interpolación lineal durante 30 días
    }

    /** ¿Falla el tótem en esta activación? */
    public static boolean totemShouldFail(class_3222 player) {
        double p = totemFailChance();
        if (p <= 0) return false;
        // Uses the player's own random source; a chance of 1.0 or more always fails.
        return player.method_6051().method_43058() < p;
    }

    /** Al romper un bloque, posible golpe de desgaste del jugador. */
    public static void onBlockBreak(class_1937 world, class_1657 player) {
        if (!PdConfig.INSTANCE.blockBreakDamage) return;
        if (PdState.INSTANCE.day < PdConfig.INSTANCE.blockBreakDamageFromDay) return;
        // Fires on every broken block after the threshold day, with no random chance.
        player.method_5643(world.method_48963().method_48830(), (float) PdConfig.INSTANCE.blockBreakDamageAmount);
    }

    /** Daño por estar sumergido en agua. Se invoca cada segundo desde PermadeathMod. */
    public static void onDrownTick(class_3222 player) {
        if (!PdConfig.INSTANCE.drownRule) return;
        if (PdState.INSTANCE.day < PdConfig.INSTANCE.drownFromDay) return;
        if (!player.method_5869()) return;
        // Damage applies only once the air supply is at or below its maximum, so the check is
        // skipped while air exceeds it.
        if (player.method_5669() > player.method_5748()) return;
        // Fixed 1.0 damage per call, meaning one point per second from the tick loop.
        player.method_5643(player.method_37908().method_48963().method_48824(), 1.0f);
    }

    /** Anuncia reglas vigentes. */
    public static class_2561 help() {
        return class_2561.method_43470("Reglas del mod activas. Dia " + PdState.INSTANCE.day)
                .method_27692(class_124.field_1080);
    }
}
