/*
 * Calls Graves directly on test players, without the console server. Restore returns true and
 * brings back the inventory and the field_7520 and field_7510 values from the save. With
 * saveGraves off, no grave exists and restore returns false.
 */
package com.gallator.permadeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GravesTest {
    @TempDir Path dir;

    @Test
    void graveKeepsItemsAndXpForTheRescue() {
        // Points the game folder at this test's folder and starts from a default PdConfig before
        // any grave is written.
        System.setProperty("fabric.gameDir", dir.toString());
        PdConfig.INSTANCE = new PdConfig();
        class_3222 steve = player("Steve");
        steve.method_31548().items.add("diamond_sword");
        steve.field_7520 = 12;
        steve.field_7510 = 0.5f;
        Graves.save(steve);
        // The state changes after the save, so restore has to replace the dirt and the zero with
        // what was saved.
        steve.method_31548().method_5448();
        steve.method_31548().items.add("dirt");
        steve.field_7520 = 0;
        assertTrue(Graves.restore(steve));
        assertEquals(List.of("diamond_sword"), steve.method_31548().items);
        assertEquals(12, steve.field_7520);
        assertEquals(0.5f, steve.field_7510);

        PdConfig.INSTANCE.saveGraves = false;
        class_3222 alex = player("Alex");
        Graves.save(alex);
        assertFalse(Graves.exists(alex));
        assertFalse(Graves.restore(alex));
    }

    private static class_3222 player(String name) {
        return new class_3222(new MinecraftServer(System.out).method_30002(), new GameProfile(UUID.randomUUID(), name));
    }
}
