/*
 * Checks the coin reward through the economy classes: once detect has run, available is true, and
 * rewards of 5 and 2 to one player with a null server sum to a VERDE balance of 7.
 */
package com.gallator.permadeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eric.revill.economy.CurrencyManager;
import com.eric.revill.economy.CurrencyType;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class DedsafioTest {
    @Test
    void rewardCoinsAddsGreenCoins() {
        Dedsafio.detect();
        assertTrue(Dedsafio.available());
        UUID steve = UUID.randomUUID();
        Dedsafio.rewardCoins(null, steve, 5);
        Dedsafio.rewardCoins(null, steve, 2);
        assertEquals(7, CurrencyManager.getBalance(steve, CurrencyType.VERDE));
    }
}
