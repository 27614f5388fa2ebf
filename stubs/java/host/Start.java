package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.PrintStream;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * The start: does the host's part, what Fabric Loader and a Minecraft server do on a real server.
 * It bootstraps Mixin with the configs that the fabric.mod.json files name, then runs the stand-in
 * server's console (host.game.Console) in a game class loader that weaves them.
 */
public final class Start {
    private static IMixinTransformer transformer;

    private Start() {}

    public static void main(String[] args) throws Exception {
        run(System.in, System.out);
    }

    /** One server run, in a fresh game class loader: each run starts with the game's classes unloaded. */
    public static void run(InputStream in, PrintStream out) throws Exception {
        ClassLoader game = new GameLoader(Start.class.getClassLoader(), mixins());
        game.loadClass("host.game.Console").getMethod("run", InputStream.class, PrintStream.class).invoke(null, in, out);
    }

    private static synchronized IMixinTransformer mixins() {
        if (transformer == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
            for (JsonObject mod : FabricLoader.getInstance().getMods()) {
                if (!mod.has("mixins")) continue;
                for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            }
            // Without this step Mixin leaves the configs unselected.
            HostMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
            transformer = HostMixinService.transformerFactory.createTransformer();
        }
        return transformer;
    }
}
