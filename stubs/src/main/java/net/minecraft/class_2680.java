package net.minecraft;

import java.util.Set;

/** Stand-in for Minecraft 1.21.1's BlockState (class_2680): what the one state of a block is like. */
public class class_2680 {
    private static final class_265 FULL = new class_265(false);
    private static final class_265 EMPTY = new class_265(true);

    private final class_2248 block;
    private final int flags;
    private final Set<class_6862<class_2248>> tags;

    class_2680(class_2248 block, int flags, Set<class_6862<class_2248>> tags) {
        this.block = block;
        this.flags = flags;
        this.tags = tags;
    }

    private boolean has(int flag) {
        return (flags & flag) != 0;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return tags.contains(tag);
    }

    /**
     * Only "air" counts here, unlike Minecraft, where cave air and void air are air too.
     */
    public boolean method_26215() {
        return block.id.equals("air");
    }

    public boolean method_45474() {
        return has(class_2248.REPLACEABLE);
    }

    public class_3610 method_26227() {
        return new class_3610(!has(class_2248.FLUID));
    }

    /**
     * Ignores world and position: a full cube or empty, by flag alone.
     */
    public class_265 method_26220(class_1937 world, class_2338 pos) {
        return has(class_2248.COLLIDES) ? FULL : EMPTY;
    }

    public boolean method_26206(class_1937 world, class_2338 pos, class_2350 side) {
        return has(class_2248.SOLID);
    }

    @Override
    public String toString() {
        return block.id;
    }
}
