package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Item (class_1792): what using it places or spawns. */
public class class_1792 {
    public final String id;
    /** The block that using the item places, or null. */
    public final class_2248 places;
    /** True for a boat, which using the item spawns. */
    public final boolean boat;

    public class_1792(String id, class_2248 places, boolean boat) {
        this.id = id;
        this.places = places;
        this.boat = boat;
    }

    @Override
    public String toString() {
        return id;
    }
}
