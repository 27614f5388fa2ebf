package com.eric.revill.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** Stand-in for DEDSAFIO 4 Mechanics' economy: balances per player and currency. */
public final class CurrencyManager {
    private static final Map<String, Integer> BALANCES = new HashMap<>();

    private CurrencyManager() {}

    public static void addCurrency(MinecraftServer server, UUID player, CurrencyType type, int amount) {
        BALANCES.merge(player + "/" + type, amount, Integer::sum);
    }

    public static int getBalance(UUID player, CurrencyType type) {
        return BALANCES.getOrDefault(player + "/" + type, 0);
    }
}
