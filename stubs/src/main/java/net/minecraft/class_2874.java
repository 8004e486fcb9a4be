package net.minecraft;

import java.nio.file.Path;

/** Stand-in for Minecraft 1.21.1's DimensionType (class_2874). */
public final class class_2874 {
    private class_2874() {}

    /** The overworld saves in the root; any other world under dimensions/namespace/path. */
    public static Path method_12488(class_5321<class_1937> world, Path root) {
        if (world.equals(class_1937.OVERWORLD)) {
            return root;
        }
        return root.resolve("dimensions").resolve(world.value().namespace()).resolve(world.value().path());
    }
}
