package host.game;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The stand-in Minecraft server's console (the start's game side): starts the mods as Fabric
 * Loader and a server do, then takes one line at a time; the stand-ins print one line for each
 * thing that happens. The lines are listed in the README.
 */
public final class Console {
    private final MinecraftServer server;
    /** The one modded client: one game runs one client. */
    private class_310 client;

    private Console(MinecraftServer server) { this.server = server; }

    public static void run(InputStream in, PrintStream out) throws IOException {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        // Fabric Loader runs client entrypoints only on a client, but here they run in the same
        // process as the main ones.
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        Console console = new Console(new MinecraftServer(out));
        // The registry access and environment are null here, where Fabric API passes real objects.
        CommandRegistrationCallback.EVENT.invoker().register(console.server.method_3734().method_9235(), null, null);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(console.server);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                console.handle(line.trim());
            } catch (RuntimeException e) {
                out.println("[error] " + line + ": " + e);
            }
        }
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(console.server);
    }

    private void handle(String line) {
        if (line.isEmpty()) return;
        if (line.startsWith("/")) {
            server.method_3734().method_44252(server.method_3739(), line);
            return;
        }
        String[] w = line.split(" ");
        switch (w[0]) {
            case "join" -> join(w[1], List.of(w).subList(2, w.length));
            case "as" -> {
                class_3222 p = player(w[1]);
                int level = server.method_3760().method_14569(p.method_7334()) ? 4 : 0;
                server.method_3734().method_44252(new class_2168(server, level, w[1]), line.substring(line.indexOf('/')));
            }
            case "give" -> player(w[1]).method_31548().items.add(w[2]);
            case "die" -> {
                class_3222 p = player(w[1]);
                p.method_5643(p.method_37908().method_48963().method_48830(), Float.MAX_VALUE);
            }
            case "sleep" -> {
                // The sleeping position is null here, where Fabric API passes the bed's position.
                class_1657.class_1658 refused = EntitySleepEvents.ALLOW_SLEEPING.invoker().allowSleep(player(w[1]), null);
                server.print("[sleep " + w[1] + "] " + (refused == null ? "allowed" : "refused"));
            }
            case "break" -> {
                class_3222 p = player(w[1]);
                // The position, block state and block entity are null here, where Fabric API
                // passes the broken block's position and state.
                PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(p.method_37908(), p, null, null, null);
            }
            case "swim" -> player(w[1]).submerged ^= true;
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "leave" -> leave(player(w[1]));
            case "score" -> server.method_3845().set(w[1], w[2], Integer.parseInt(w[3]));
            default -> server.print("[error] unknown line: " + line);
        }
    }

    private class_3222 player(String name) {
        class_3222 p = server.method_3760().method_14566(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private void join(String name, List<String> flags) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 p = new class_3222(server.method_30002(), new GameProfile(id, name));
        p.creative = flags.contains("creative");
        p.spectator = flags.contains("spectator");
        server.method_3760().add(p, flags.contains("op"));
        server.print("[join " + name + "]");
        // The packet sender is null here, unlike Fabric API, which passes one.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(p.field_13987, null, server);
        if (flags.contains("vanilla")) return;
        client = new class_310();
        client.connection = p.field_13987;
        for (String f : flags) if (f.startsWith("pack=")) client.field_1690.field_1887.add(f.substring(5));
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(p.field_13987, null, client);
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
            if (client != null) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            for (class_3222 p : server.method_3760().method_14571()) {
                if (p.field_13987.disconnectReason != null) leave(p);
            }
        }
    }

    private void leave(class_3222 p) {
        server.method_3760().remove(p);
        server.print("[leave " + p.method_7334().getName() + "]");
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(p.field_13987, server);
        if (client != null && client.connection == p.field_13987) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(p.field_13987, client);
            client = null;
        }
    }
}
