package net.minecraft;

/** Stand-in for Minecraft 1.21.1's VoxelShape (class_265): a block's shape, full or empty. */
public record class_265(boolean empty) {
    public boolean method_1110() {
        return empty;
    }
}
