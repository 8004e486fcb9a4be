package net.minecraft;

import java.util.Set;

/** Stand-in for Minecraft 1.21.1's Block (class_2248): one state per block. */
public class class_2248 {
    /** A full cube with solid faces. */
    public static final int SOLID = 1;
    /** Entities collide with it. */
    public static final int COLLIDES = 2;
    /** Holds water. */
    public static final int FLUID = 4;
    /** Placing a block may replace it. */
    public static final int REPLACEABLE = 8;

    public final String id;
    private final class_2680 state;

    @SafeVarargs
    public class_2248(String id, int flags, class_6862<class_2248>... tags) {
        this.id = id;
        this.state = new class_2680(this, flags, Set.of(tags));
    }

    public class_2680 method_9564() {
        return state;
    }

    @Override
    public String toString() {
        return id;
    }
}
