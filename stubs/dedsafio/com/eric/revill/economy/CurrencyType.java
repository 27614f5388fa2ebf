package com.eric.revill.economy;

/** Stand-in for DEDSAFIO 4 Mechanics' currencies. */
public enum CurrencyType { VERDE }
