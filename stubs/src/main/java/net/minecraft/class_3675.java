package net.minecraft;

/** Stand-in for Minecraft 1.21.1's InputUtil (class_3675) and its key types (class_307). */
public final class class_3675 {
    private class_3675() {}

    public enum class_307 {
        field_1668 // KEYSYM
    }
}
