package net.minecraft;

/** Stand-in for Minecraft 1.21.1's TitleS2CPacket (class_5904). */
public record class_5904(class_2561 text) implements class_2596 {
}
