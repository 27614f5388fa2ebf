package host;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * The game class loader: defines the game side itself (every class that names a Minecraft type),
 * child-first, passing each class's bytes through Mixin. The mixin package, Mixin, ASM and this
 * package stay with the parent.
 */
final class GameLoader extends ClassLoader {
    private static final String[] GAME = {"net.minecraft.", "net.fabricmc.", "com.mojang.", "com.gallator.permadeath.", "com.eric.", "host.game."};
    private final IMixinTransformer transformer;

    GameLoader(ClassLoader parent, IMixinTransformer transformer) {
        super(parent);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGame(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] b = transformer.transformClassBytes(name, name, bytes(getParent(), name));
                c = defineClass(name, b, 0, b.length);
            }
            return c;
        }
    }

    private static boolean isGame(String name) {
        if (name.startsWith("com.gallator.permadeath.mixin.")) return false;
        for (String prefix : GAME) if (name.startsWith(prefix)) return true;
        return false;
    }

    /** A class's bytes as the class path holds them, untransformed; dotted or slashed names. */
    static byte[] bytes(ClassLoader loader, String name) throws ClassNotFoundException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
