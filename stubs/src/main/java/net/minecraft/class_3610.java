package net.minecraft;

/** Stand-in for Minecraft 1.21.1's FluidState (class_3610): water or none. */
public record class_3610(boolean empty) {
    public boolean method_15769() {
        return empty;
    }
}
