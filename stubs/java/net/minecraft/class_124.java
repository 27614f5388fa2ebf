package net.minecraft;

/** Stand-in for Minecraft's Formatting (intermediary class_124): the codes the mod names. */
public enum class_124 { field_1060, field_1061, field_1063, field_1067, field_1073, field_1080 }
