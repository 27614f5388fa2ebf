package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222). */
public class class_3222 extends class_1657 {
    /**
     * Made with the player here; Minecraft assigns it when the player connects.
     */
    public final class_3244 field_13987 = new class_3244(this);

    public class_3222(class_1937 world, GameProfile profile) { super(world, profile); }

    public void method_43496(class_2561 message) { method_7353(message, false); }
}
