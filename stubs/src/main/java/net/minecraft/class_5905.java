package net.minecraft;

/** Stand-in for Minecraft 1.21.1's TitleFadeS2CPacket (class_5905): the title's times in ticks. */
public record class_5905(int fadeIn, int stay, int fadeOut) implements class_2596 {
}
