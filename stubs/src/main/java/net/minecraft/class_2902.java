package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Heightmap (class_2902) and its types (class_2903). */
public final class class_2902 {
    private class_2902() {}

    public enum class_2903 {
        field_13194, // WORLD_SURFACE_WG: any block that is not air
        field_13195, // OCEAN_FLOOR_WG: blocks that collide
        field_13202, // WORLD_SURFACE
        field_13197, // MOTION_BLOCKING: blocks that collide or hold a fluid
        field_13203; // MOTION_BLOCKING_NO_LEAVES

        /** Whether a block of this state counts for this heightmap. */
        public boolean counts(class_2680 state) {
            boolean collides = !state.method_26220(null, null).method_1110();
            return switch (this) {
                case field_13194, field_13202 -> !state.method_26215();
                case field_13195 -> collides;
                case field_13197 -> collides || !state.method_26227().method_15769();
                case field_13203 -> (collides || !state.method_26227().method_15769()) && !state.method_26164(class_3481.field_15503);
            };
        }
    }
}
