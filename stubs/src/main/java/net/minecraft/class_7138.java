package net.minecraft;

/** Stand-in for Minecraft 1.21.1's NoiseConfig (class_7138): the stand-in terrain needs no noise. */
public class class_7138 {
    /** The multi-noise sampler; the stand-in biome source reads nothing from it. */
    public Object method_42371() {
        return this;
    }
}
