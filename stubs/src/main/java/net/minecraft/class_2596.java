package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Packet (class_2596): a packet sent to a player. */
public interface class_2596 {
}
