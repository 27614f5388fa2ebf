package net.minecraft;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Stand-in for Minecraft's NbtIo (intermediary class_2507): write, writeCompressed (gzip) and readCompressed. */
public final class class_2507 {
    private class_2507() {}

    /**
     * Writes a Java object stream, not Minecraft's NBT binary format, so neither can read the
     * other's files.
     */
    public static void method_10630(class_2487 nbt, File file) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(nbt);
        }
    }

    public static void method_30614(class_2487 nbt, File file) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            out.writeObject(nbt);
        }
    }

    public static class_2487 method_10629(InputStream in) throws IOException {
        try {
            return (class_2487) new ObjectInputStream(new GZIPInputStream(in)).readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
