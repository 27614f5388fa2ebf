/*
 * Builds the operator command tree: `register` attaches every subcommand to one `/permadeath`
 * literal, and each handler reads or changes `PdState.INSTANCE` or `PdConfig.INSTANCE`, saves
 * where the change must survive, and answers the sender. Announcements and console commands go
 * through `Dedsafio`, and player rescues go through `Graves`. Handlers fetch the singletons on
 * each call, so values swapped in by reload take effect on the next command.
 */
package com.gallator.permadeath;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class Commands {

    private Commands() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The registered node is kept so `/deadlock` can redirect to it, and the level-2
        // permission check on this root covers every child below it.
        CommandNode<class_2168> root = dispatcher.register(class_2170.method_9247("permadeath")
                .requires(src -> src.method_9259(2))

                .then(class_2170.method_9247("status").executes(Commands::status))

                .then(class_2170.method_9247("day")
                        .then(class_2170.method_9244("n", IntegerArgumentType.integer(1, 999))
                                .executes(ctx -> setDay(ctx, IntegerArgumentType.getInteger(ctx, "n")))))

                .then(class_2170.method_9247("adddays")
                        .then(class_2170.method_9244("n", IntegerArgumentType.integer(1, 60))
                                .executes(Commands::addDays)))

                .then(class_2170.method_9247("storm").executes(Commands::storm))

                .then(class_2170.method_9247("rescue")
                        .then(class_2170.method_9244("jugador", StringArgumentType.word())
                                .executes(Commands::rescue)))

                .then(class_2170.method_9247("unban")
                        .then(class_2170.method_9244("jugador", StringArgumentType.word())
                                .executes(Commands::unban)))

                .then(class_2170.method_9247("roulette")
                        .then(class_2170.method_9244("color", StringArgumentType.word())
                                .then(class_2170.method_9244("texto", StringArgumentType.greedyString())
                                        .executes(Commands::roulette))))

                .then(class_2170.method_9247("reload").executes(ctx -> {
                    // Config is loaded before state, and both calls replace their singletons, so
                    // any reference held elsewhere from before the reload keeps the old values.
                    PdConfig.load();
                    PdState.load();
                    ctx.getSource().method_9226(() -> class_2561.method_43470("DeadLock recargado."), true);
                    return 1;
                }))

                .then(class_2170.method_9247("save").executes(ctx -> {
                    // The config save writes the current in-memory values over
                    // config/permadeath.json, including any edits made to that file by hand since
                    // the last load.
                    PdState.save();
                    PdConfig.INSTANCE.save();
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Estado guardado."), true);
                    return 1;
                })));

        // /deadlock redirects to the same node, so both names share every subcommand; a redirect
        // does not carry the target's permission check, so it is required here as well.
        dispatcher.register(class_2170.method_9247("deadlock").requires(src -> src.method_9259(2)).redirect(root));
    }

    /** /permadeath status — panel de la partida. */
    private static int status(CommandContext<class_2168> ctx) {
        // The singletons are captured once so that every feedback lambda below reports the same
        // objects.
        PdState st = PdState.INSTANCE;
        PdConfig cfg = PdConfig.INSTANCE;

        ctx.getSource().method_9226(() -> class_2561.method_43470("DEADLOCK")
                .method_27695(class_124.field_1061, class_124.field_1067), false);
        ctx.getSource().method_9226(() -> line("Dia del evento: " + st.day
                + "  (fase " + st.week() + ")"), false);
        ctx.getSource().method_9226(() -> line("Muertes totales: " + st.totalDeaths), false);
        ctx.getSource().method_9226(() -> line("Death Train: "
                + Storm.info(ctx.getSource().method_9211())), false);
        ctx.getSource().method_9226(() -> line("Modo de muerte: " + cfg.deathMode
                + " (0 espectador / 1 respawn / 2 ban)"), false);
        // `totemFailChance` is a fraction, so 0.07 becomes Math.round(7.0) and is shown as 7%.
        ctx.getSource().method_9226(() -> line("Fallo de t\u00f3tems: "
                + Math.round(Rules.totemFailChance() * 100.0) + "%"), false);
        ctx.getSource().method_9226(() -> line("DEDSAFIO: "
                + (Dedsafio.available() ? "conectado" : "no disponible")), false);
        ctx.getSource().method_9226(() -> line("Verif. cliente: "
                + (cfg.clientCheckEnabled ? "activada" : "desactivada")), false);
        // The living figure is the size of the server list, and the dead figure is the number of
        // names in `st.dead`.
        ctx.getSource().method_9226(() -> line("Vivos: "
                + PermadeathMod.server.method_3760().method_14571().size()
                + " | muertos: " + st.dead.size()), false);
        return 1;
    }

    /**
     * The argument only accepts values from 1 to 999. The day is saved at once and then announced
     * in orange through the roulette, or through say when the mod is not used.
     */
    private static int setDay(CommandContext<class_2168> ctx, int day) {
        PdState.INSTANCE.day = day;
        PdState.save();
        ctx.getSource().method_9226(() -> class_2561.method_43470("Dia fijado a " + day), true);
        Dedsafio.roulette(ctx.getSource().method_9211(), "naranja",
                "\u00a76\u00a7lDIA " + day + " \u00a77| \u00a7fnueva fase de dificultad");
        return 1;
    }

    /**
     * Each call adds between 1 and 60 days with no cap on the total, so day 990 plus 60 gives
     * 1050, which is above the range `/permadeath day` accepts.
     */
    private static int addDays(CommandContext<class_2168> ctx) {
        int n = IntegerArgumentType.getInteger(ctx, "n");
        PdState.INSTANCE.day += n;
        PdState.save();
        ctx.getSource().method_9226(() -> class_2561.method_43470("Ahora es el dia " + PdState.INSTANCE.day), true);
        return 1;
    }

    private static int storm(CommandContext<class_2168> ctx) {
        Storm.start(ctx.getSource().method_9211(), "un administrador");
        ctx.getSource().method_9226(() -> class_2561.method_43470("Death Train activado"), true);
        return 1;
    }

    /** /permadeath rescue <jugador> — lo saca de la lista de muertos y le restaura el grave. */
    private static int rescue(CommandContext<class_2168> ctx) {
        // The target must be online. The dead list entry is removed by the found player's profile
        // name, and the state is saved before the inventory is restored.
        String name = StringArgumentType.getString(ctx, "jugador");
        class_3222 target = ctx.getSource().method_9211().method_3760().method_14566(name);
        if (target == null) return reply(ctx, "Ese jugador no esta conectado.");
        PdState.INSTANCE.dead.remove(target.method_7334().getName());
        PdState.save();
        // This is false when no grave file exists or reading it fails, and the player stays off
        // the dead list either way.
        boolean had = Graves.restore(target);
        return reply(ctx, "Rescatado a " + name + (had ? " (inventario restaurado)" : " (sin inventario guardado)"));
    }

    /** /permadeath unban <jugador> — levanta el ban con el comando pardon. */
    private static int unban(CommandContext<class_2168> ctx) {
        String name = StringArgumentType.getString(ctx, "jugador");
        // The player does not need to be online. The pardon is queued on the server thread, so
        // this reply is sent before the command runs.
        Dedsafio.run(ctx.getSource().method_9211(), "pardon " + name);
        return reply(ctx, "Pardon enviado a " + name);
    }

    /** /permadeath roulette <color> <texto> — anuncio por la ruleta del DEDSAFIO (o por say). */
    private static int roulette(CommandContext<class_2168> ctx) {
        String color = StringArgumentType.getString(ctx, "color");
        String text = StringArgumentType.getString(ctx, "texto");
        // The color is passed on unchecked, and it is dropped when the announcement falls back to
        // say.
        Dedsafio.roulette(ctx.getSource().method_9211(), color, text);
        return 1;
    }

    /**
     * The section-sign codes give a dark-gray bar followed by gray text, and the formatting is
     * also applied as a style.
     */
    private static class_2561 line(String s) {
        return class_2561.method_43470(" \u00a78| \u00a77" + s).method_27692(class_124.field_1080);
    }

    /**
     * This always returns 1, so Brigadier counts every reply, the error ones included, as a
     * success.
     */
    private static int reply(CommandContext<class_2168> ctx, String msg) {
        ctx.getSource().method_9226(() -> class_2561.method_43470(msg), true);
        return 1;
    }
}
