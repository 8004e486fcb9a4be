package net.minecraft;

/** Stand-in for Minecraft 1.21.1's GameOptions (class_315): the jump key, space. */
public class class_315 {
    public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, "key.categories.movement");

    public class_315() {
        class_304.ALL.add(field_1903);
    }
}
