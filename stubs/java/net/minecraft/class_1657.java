package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's PlayerEntity (intermediary class_1657): profile, inventory, XP and game mode. */
public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    public int field_7520;
    public float field_7510;
    public boolean creative;
    public boolean spectator;

    public class_1657(class_1937 world, GameProfile profile) {
        super(world, profile.getId(), profile.getName());
        this.profile = profile;
    }

    public GameProfile method_7334() { return profile; }

    public void method_7353(class_2561 message, boolean overlay) {
        method_5682().print("[" + profile.getName() + "] " + message.getString());
    }

    public class_1661 method_31548() { return inventory; }

    public boolean method_7337() { return creative; }

    public boolean method_7325() { return spectator; }

    /**
     * A totem anywhere in the inventory saves the player here, but Minecraft uses only one held in
     * either hand.
     */
    @Override
    protected boolean useTotem() { return inventory.items.remove("totem_of_undying"); }

    /** Stand-in for the reasons a player may not sleep. */
    public enum class_1658 { field_7531 }
}
