package net.minecraft;

/** Stand-in for Minecraft 1.21.1's BiomeSource (class_1966): ocean over sunken ground, plains elsewhere. */
public class class_1966 {
    private final class_2794 generator;

    public class_1966(class_2794 generator) {
        this.generator = generator;
    }

    public class_6880<class_1959> method_38109(int biomeX, int biomeY, int biomeZ, Object sampler) {
        int x = class_5742.toBlock(biomeX);
        int z = class_5742.toBlock(biomeZ);
        return generator.method_16397(x, z, class_2902.class_2903.field_13195, null, null) < class_2794.SEA_LEVEL
                ? class_1959.OCEAN : class_1959.PLAINS;
    }
}
