package com.gallator.permadeath;

import net.minecraft.class_2960;

/** Canales de red del evento. */
public final class Net {
    /**
     * Only holds constants.
     */
    private Net() {}

    /**
     * Reporte de estado del cliente: mods detectados, archivos que faltan y si
     * tiene cargado el resource pack (ver ClientGate).
     */
    public static final class_2960 CLIENT_STATUS = new class_2960("permadeath", "client_status");
}
