package net.minecraft;

/** Stand-in for Minecraft 1.21.1's BiomeCoords (class_5742): biomes are kept per 4 blocks. */
public final class class_5742 {
    private class_5742() {}

    public static int method_33100(int blockCoord) {
        return blockCoord >> 2;
    }

    public static int toBlock(int biomeCoord) {
        return biomeCoord << 2;
    }
}
