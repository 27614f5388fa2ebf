package net.minecraft;

/**
 * Stand-in for Minecraft's ServerPlayNetworkHandler (intermediary class_3244): a player's
 * connection. A kick is printed and closes the connection on the console's next tick. The
 * stand-in client (class_310) holds the same object as its connection.
 */
public class class_3244 {
    private final class_3222 player;
    public class_2561 disconnectReason;

    public class_3244(class_3222 player) { this.player = player; }

    public class_3222 method_32311() { return player; }

    public void method_14367(class_2561 reason) {
        // Only records and prints the reason, where the game sends it to the client and closes the
        // connection.
        disconnectReason = reason;
        player.method_5682().print("[kick " + player.method_7334().getName() + "] "
                + reason.getString().replace("\n", " / "));
    }
}
