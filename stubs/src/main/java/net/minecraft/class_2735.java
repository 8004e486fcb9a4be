package net.minecraft;

/** Stand-in for Minecraft 1.21.1's UpdateSelectedSlotS2CPacket (class_2735). */
public record class_2735(int slot) implements class_2596 {
}
