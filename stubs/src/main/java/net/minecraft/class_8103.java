package net.minecraft;

/** Stand-in for Minecraft 1.21.1's DamageTypeTags (class_8103). */
public final class class_8103 {
    private class_8103() {}

    public static final class_6862<Object> field_42250 = new class_6862<>(class_2960.parse("is_fall")); // IS_FALL
}
