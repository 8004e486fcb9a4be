package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft 1.21.1's ChunkGenerator (class_2794). A noise generator gives rolling
 * terrain from a smooth height function: stone, dirt and grass, with water up to sea level over
 * lower ground. A flat generator gives its layers from the world's bottom up (none: empty).
 */
public class class_2794 {
    public static final int SEA_LEVEL = 63;

    private final boolean noise;
    private final List<class_2680> layers;
    private final class_1966 biomeSource = new class_1966(this);

    public class_2794(boolean noise, List<class_2680> layers) {
        this.noise = noise;
        this.layers = layers;
    }

    /** One above the top ground block; whole blocks, so it forms level patches and steps. */
    static int groundHeight(int x, int z) {
        return (int) Math.floor(70 + 6 * Math.sin(x * 0.05) + 6 * Math.cos(z * 0.043) + 3 * Math.sin((x + z) * 0.11));
    }

    public class_2680 blockAt(int x, int y, int z) {
        if (!noise) {
            int layer = y - class_1937.BOTTOM;
            return layer >= 0 && layer < layers.size() ? layers.get(layer) : class_2246.field_10124.method_9564();
        }
        int ground = groundHeight(x, z);
        if (y >= ground) {
            return (y < SEA_LEVEL ? class_2246.WATER : class_2246.field_10124).method_9564();
        }
        if (y == ground - 1) {
            return class_2246.field_10219.method_9564();
        }
        return (y >= ground - 4 ? class_2246.field_10566 : class_2246.STONE).method_9564();
    }

    /** The generated height: WORLD_SURFACE_WG counts water, the other types do not. */
    public int method_16397(int x, int z, class_2902.class_2903 type, class_1937 world, class_7138 noiseConfig) {
        if (!noise) {
            int layer = layers.size() - 1;
            while (layer >= 0 && !type.counts(layers.get(layer))) {
                layer--;
            }
            return class_1937.BOTTOM + layer + 1;
        }
        int ground = groundHeight(x, z);
        return type == class_2902.class_2903.field_13194 ? Math.max(ground, SEA_LEVEL) : ground;
    }

    public class_1966 method_12098() {
        return biomeSource;
    }
}
