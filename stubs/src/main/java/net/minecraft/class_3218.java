package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft 1.21.1's ServerWorld (class_3218). */
public class class_3218 extends class_1937 {
    private final class_3215 chunkManager;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2794 generator) {
        super(server, key, generator);
        this.chunkManager = new class_3215(generator);
    }

    public class_3215 method_14178() {
        return chunkManager;
    }
}
