package net.fabricmc.fabric.api.networking.v1;

/** Stand-in for Fabric API's PacketSender: only a parameter type here. */
public interface PacketSender {}
