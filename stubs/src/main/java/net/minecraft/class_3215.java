package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ServerChunkManager (class_3215): the world's generator and noise. */
public class class_3215 {
    private final class_2794 generator;
    private final class_7138 noiseConfig = new class_7138();

    public class_3215(class_2794 generator) {
        this.generator = generator;
    }

    public class_2794 method_12129() {
        return generator;
    }

    public class_7138 method_41248() {
        return noiseConfig;
    }
}
