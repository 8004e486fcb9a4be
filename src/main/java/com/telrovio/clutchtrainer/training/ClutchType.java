/*
 * Lists each drillable clutch with its id, display name, hotbar item and one Challenge per
 * difficulty. challenge() selects one of the three stored challenges, and fromId() maps an id
 * string back to its constant.
 */
package com.telrovio.clutchtrainer.training;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

/**
 * Every clutch the mod drills. Each type holds one challenge per difficulty.
 */
public enum ClutchType {
    /**
     * Water uses falls of 30/60/110 with offsets 0/1/2. Only the hard drill, which uses ANYTHING,
     * lets a landing sit on leaves, and it spawns the player facing away.
     */
    WATER("water", "Water Bucket", class_1802.field_8705,
            Challenge.of(30, 0, 90, Challenge.Facing.RANDOM, Challenge.Landing.FLAT_GROUND),
            Challenge.of(60, 1, 45, Challenge.Facing.RANDOM, Challenge.Landing.ANY_GROUND),
            Challenge.of(110, 2, 0, Challenge.Facing.AWAY, Challenge.Landing.ANYTHING)),
    /**
     * Boat drills always land on flat ground with no offset, and the grace ticks shrink from 15 to
     * 12 to 10 as the fall grows from 25 to 35 to 55.
     */
    BOAT("boat", "Boat", class_1802.field_8533,
            Challenge.boat(25, 90, Challenge.Facing.RANDOM, 15),
            Challenge.boat(35, 70, Challenge.Facing.RANDOM, 12),
            Challenge.boat(55, 45, Challenge.Facing.RANDOM, 10)),
    POWDER_SNOW("powder_snow", "Powder Snow", class_1802.field_27876,
            Challenge.of(30, 0, 90, Challenge.Facing.RANDOM, Challenge.Landing.FLAT_GROUND),
            Challenge.of(60, 1, 45, Challenge.Facing.RANDOM, Challenge.Landing.ANY_GROUND),
            Challenge.of(110, 2, 0, Challenge.Facing.AWAY, Challenge.Landing.ANYTHING)),
    /**
     * Slime's hard drill stays at ANY_GROUND, so leaves are never allowed, and its fall of 95 is
     * shorter than water's 110.
     */
    SLIME("slime", "Slime", class_1802.field_8828,
            Challenge.of(30, 0, 90, Challenge.Facing.RANDOM, Challenge.Landing.FLAT_GROUND),
            Challenge.of(55, 1, 45, Challenge.Facing.RANDOM, Challenge.Landing.ANY_GROUND),
            Challenge.of(95, 2, 0, Challenge.Facing.AWAY, Challenge.Landing.ANY_GROUND)),
    HAY("hay", "Hay Bale", class_1802.field_17528,
            Challenge.of(30, 0, 90, Challenge.Facing.RANDOM, Challenge.Landing.FLAT_GROUND),
            Challenge.of(50, 1, 45, Challenge.Facing.RANDOM, Challenge.Landing.ANY_GROUND),
            Challenge.of(80, 2, 0, Challenge.Facing.AWAY, Challenge.Landing.ANY_GROUND)),
    /**
     * Every ladder drill asks for a 1-block wall, which already equals SpotSearch's MIN_WALL.
     * Because of that the wall never gets shorter over time, and preCheck skips its terrain-spread
     * test.
     */
    LADDER("ladder", "Ladder", class_1802.field_8121,
            Challenge.ladder(30, 50, Challenge.Facing.TOWARD, 1),
            Challenge.ladder(45, 30, Challenge.Facing.RANDOM, 1),
            Challenge.ladder(70, 0, Challenge.Facing.AWAY, 1));

    public final String id;
    public final String displayName;
    public final class_1792 item;

    private final Challenge easy;
    private final Challenge medium;
    private final Challenge hard;

    ClutchType(String id, String displayName, class_1792 item, Challenge easy, Challenge medium, Challenge hard) {
        this.id = id;
        this.displayName = displayName;
        this.item = item;
        this.easy = easy;
        this.medium = medium;
        this.hard = hard;
    }

    /**
     * A null difficulty throws a NullPointerException from the switch.
     */
    public Challenge challenge(Difficulty difficulty) {
        return switch (difficulty) {
            case EASY -> easy;
            case MEDIUM -> medium;
            case HARD -> hard;
        };
    }

    /**
     * Matching is exact and case-sensitive: "water" returns WATER, but "Water" or an unknown id
     * returns null, which callers must handle.
     */
    public static ClutchType fromId(String id) {
        for (ClutchType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
