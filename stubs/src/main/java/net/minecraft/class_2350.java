package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Direction (class_2350). */
public enum class_2350 {
    field_11033(0, -1, 0, 0),  // DOWN
    field_11036(0, 1, 0, 0),   // UP
    field_11043(0, 0, -1, 180), // NORTH
    field_11035(0, 0, 1, 0),   // SOUTH
    field_11039(-1, 0, 0, 90), // WEST
    field_11034(1, 0, 0, 270); // EAST

    public final int dx;
    public final int dy;
    public final int dz;
    private final float yaw;

    class_2350(int dx, int dy, int dz, float yaw) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.yaw = yaw;
    }

    /** The yaw that faces this way. */
    public float method_10144() {
        return yaw;
    }

    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }
}
