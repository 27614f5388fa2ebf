package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, damage, and the two
 * methods the mod's mixin hooks, method_6095 (tryUseTotem) and method_6078 (onDeath).
 */
public class class_1309 {
    private final class_1937 world;
    private final UUID uuid;
    private final String name;
    private final class_5819 random = new class_5819();
    private float health = 20;
    private class_1282 lastDamage;
    private boolean dead;
    /** Under water; the console's swim line toggles it. */
    public boolean submerged;

    public class_1309(class_1937 world, UUID uuid, String name) {
        this.world = world;
        this.uuid = uuid;
        this.name = name;
    }

    public class_1937 method_37908() { return world; }

    public MinecraftServer method_5682() { return world.method_8503(); }

    public UUID method_5667() { return uuid; }

    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_5819 method_6051() { return random; }

    public boolean method_5869() { return submerged; }

    /** Air is not drained here: it stays at the maximum. */
    public int method_5669() { return 300; }

    public int method_5748() { return 300; }

    public class_1282 method_6081() { return lastDamage; }

    /** Lowers health; at 0 a totem may save the entity (method_6095), else it dies (method_6078). */
    public boolean method_5643(class_1282 source, float amount) {
        // Every hit lands in full, with no armor and no hurt cooldown, unlike Minecraft, which
        // reduces or skips hits during its invulnerability time.
        if (dead) return false;
        float before = health;
        health = Math.max(0, health - amount);
        lastDamage = source;
        method_5682().print("[damage " + name + "] " + before + " -> " + health);
        if (health <= 0 && !method_6095(source)) method_6078(source);
        return true;
    }

    private boolean method_6095(class_1282 source) {
        if (!useTotem()) return false;
        health = 1;
        method_5682().print("[totem " + name + "] saved by a totem");
        return true;
    }

    /** Uses up a totem held by the entity; only players carry one here. */
    protected boolean useTotem() { return false; }

    public void method_6078(class_1282 source) {
        dead = true;
        method_5682().print("[death " + name + "]");
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }
}
