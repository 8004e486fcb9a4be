package com.telrovio.clutchtrainer.training;

/**
 * The shape of a single drill: how far the player falls and what they have to land on.
 */
public record Challenge(int fallHeight, int horizontalOffset, float pitch,
                        Facing facing, Landing landing, int boatGraceTicks, int wallHeight) {

    /** Which way the player faces on spawn. */
    public enum Facing {
        RANDOM, // anywhere
        TOWARD, // straight at the landing or wall
        AWAY    // straight away from it
    }

    public enum Landing {
        FLAT_GROUND, // a flat 3x3 floor
        ANY_GROUND,  // any landing surface, flat or not
        ANYTHING,    // landing surfaces and leaves
        WALL         // a landing with a solid wall beside it for a ladder
    }

    /**
     * Plain drills have no boat grace and no wall.
     */
    public static Challenge of(int fallHeight, int horizontalOffset, float pitch, Facing facing, Landing landing) {
        return new Challenge(fallHeight, horizontalOffset, pitch, facing, landing, 0, 0);
    }

    /**
     * Boat drills always fall straight down (offset 0) onto flat ground.
     */
    public static Challenge boat(int fallHeight, float pitch, Facing facing, int graceTicks) {
        return new Challenge(fallHeight, 0, pitch, facing, Landing.FLAT_GROUND, graceTicks, 0);
    }

    /**
     * Ladder drills also fall straight down; wallHeight is how many blocks above the landing must
     * form a solid side.
     */
    public static Challenge ladder(int fallHeight, float pitch, Facing facing, int wallHeight) {
        return new Challenge(fallHeight, 0, pitch, facing, Landing.WALL, 0, wallHeight);
    }

    /**
     * Only ANYTHING admits leaves; WALL landings reject them like the others.
     */
    public boolean allowsLeaves() {
        return landing == Landing.ANYTHING;
    }
}
