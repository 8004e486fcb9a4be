package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft 1.21.1's World (class_1937), height -64..320. A block is read from the
 * generator unless it was changed; changed blocks are kept in a map.
 */
public class class_1937 {
    public static final int BOTTOM = -64;
    public static final int TOP = 320;
    public static final class_5321<class_1937> OVERWORLD =
            class_5321.method_29179(class_7924.field_41223, class_2960.parse("overworld"));

    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    protected final class_2794 generator;
    private final Map<class_2338, class_2680> changed = new HashMap<>();
    private int highestChanged = BOTTOM;
    private final List<class_1297> entities = new ArrayList<>();

    public class_1937(MinecraftServer server, class_5321<class_1937> key, class_2794 generator) {
        this.server = server;
        this.key = key;
        this.generator = generator;
    }

    public class_2680 method_8320(class_2338 pos) {
        int y = pos.method_10264();
        // Out of height this gives plain air, whereas Minecraft gives void air.
        if (y < BOTTOM || y >= TOP) {
            return class_2246.field_10124.method_9564();
        }
        class_2680 state = changed.get(pos);
        return state != null ? state : generator.blockAt(pos.method_10263(), y, pos.method_10260());
    }

    /**
     * The flags are ignored here, so no neighbour updates or client sync happen.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.method_10264() < BOTTOM || pos.method_10264() >= TOP) {
            return false;
        }
        changed.put(pos.method_10062(), state);
        highestChanged = Math.max(highestChanged, pos.method_10264());
        return true;
    }

    /** One above the highest block in the column that counts for the heightmap. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        int start = Math.max(generator.method_16397(x, z, class_2902.class_2903.field_13194, this, null), highestChanged + 1);
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = Math.min(start, TOP - 1); y >= BOTTOM; y--) {
            if (type.counts(method_8320(pos.method_10103(x, y, z)))) {
                return y + 1;
            }
        }
        return BOTTOM;
    }

    /** Terrain is generated as it is read, so every chunk is ready at once. */
    public void method_8402(int chunkX, int chunkZ, class_2806 status, boolean create) {
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return method_8390(class_1297.class, box, e -> e != except && predicate.test(e));
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().intersects(box)
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void spawn(class_1297 entity) {
        entities.add(entity);
    }

    void remove(class_1297 entity) {
        entities.remove(entity);
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    /**
     * Minecraft reads the stored world spawn, whereas here it is always the surface at x 0, z 0.
     */
    public class_2338 method_43126() {
        return new class_2338(0, method_8624(class_2902.class_2903.field_13203, 0, 0), 0);
    }

    public int method_31600() {
        return TOP;
    }

    public int method_31607() {
        return BOTTOM;
    }
}
