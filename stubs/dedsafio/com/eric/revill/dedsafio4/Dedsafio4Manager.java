package com.eric.revill.dedsafio4;

/** Stand-in for DEDSAFIO 4 Mechanics' manager, another mod: the bridge only looks for this class. */
public final class Dedsafio4Manager {
    private Dedsafio4Manager() {}
}
