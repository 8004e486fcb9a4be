package net.minecraft;

/** Stand-in for Minecraft 1.21.1's RegistryKeys (class_7924). */
public final class class_7924 {
    private class_7924() {}

    public static final class_5321<Object> field_41223 =
            new class_5321<>(class_2960.parse("root"), class_2960.parse("dimension")); // WORLD
}
