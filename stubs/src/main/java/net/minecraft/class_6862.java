package net.minecraft;

/** Stand-in for Minecraft 1.21.1's TagKey (class_6862). */
public record class_6862<T>(class_2960 id) {
}
