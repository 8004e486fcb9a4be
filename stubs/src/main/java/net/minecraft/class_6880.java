package net.minecraft;

import java.util.Set;

/** Stand-in for Minecraft 1.21.1's RegistryEntry (class_6880): a value and the tags it is in. */
public record class_6880<T>(T value, Set<class_6862<T>> tags) {
    public boolean method_40220(class_6862<T> tag) {
        return tags.contains(tag);
    }
}
