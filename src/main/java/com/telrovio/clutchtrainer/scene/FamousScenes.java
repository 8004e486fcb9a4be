/*
 * Holds the fixed catalogue of curated scenes and finds them by id. Each scene's landscape comes
 * from a block function of scene-local coordinates. Here that function describes a square field
 * with a ring on its top layer, a central layered pillar capped by a 3x3 platform, and a lower 2x2
 * tower. That tower carries the block the crafting-range mixin looks for.
 */
package com.telrovio.clutchtrainer.scene;

import com.telrovio.clutchtrainer.training.Challenge;
import com.telrovio.clutchtrainer.training.ClutchType;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2680;

/** The catalogue of famous clutch scenes. */
public final class FamousScenes {
    private FamousScenes() {}

    /**
     * The pillar fills y 1 to 99, and the platform sits at y 100.
     */
    private static final int TOWER_HEIGHT = 100;
    /**
     * The table tower is solid from y 1 to 55, and its top pieces sit at y 56.
     */
    private static final int TABLE_TOWER_HEIGHT = 55;
    /** Lowest x column of the crafting-table tower. */
    private static final int TABLE_TOWER_X = 8;
    /**
     * The field spans -40 to 40 on x and z, which is 81x81. Everything outside it is air.
     */
    private static final int FIELD_RADIUS = 40;
    /**
     * Ring cells are those where max(|x|,|z|) is 10, which is the edge of a 21x21 square.
     */
    private static final int LANDING_RADIUS = 10;
    /**
     * Above the mixin's 8-block threshold, so tables up to 32 blocks away count as usable.
     */
    private static final double CRAFTING_RANGE = 32.0;

    /**
     * buildRadius covers the whole field. repairRadius 12 reaches the table tower at x 8–9. Height
     * 104 covers the platform at 100 and the tower top at 56.
     */
    public static final FamousScene CRAFT_BOAT_CLUTCH = new FamousScene(
        "craft_boat_clutch",
        "Craft Boat Clutch",
        "Inspired by a Manhunt moment: craft a boat mid-fall.",
        ClutchType.BOAT,
        new Challenge(100, 0, 20f, Challenge.Facing.TOWARD, Challenge.Landing.FLAT_GROUND, 0, 0),
        new class_243(0.5, 101, 0.5), -90f, 25f,
        new class_243(0.5, 0.42, 0),
        10,
        () -> List.of(new FamousScene.SlotItem(12, new class_1799(class_1802.field_8118, 5))),
        FamousScenes::skyPlatformBlock,
        FIELD_RADIUS, 12, 104, CRAFTING_RANGE,
        "Open the table on the lower tower mid-fall, craft a boat, place it!",
        "Impossible");

    /**
     * Check order matters. The bounds test runs first, so nothing is placed past the field. The
     * two ground layers are handled before the structures. Example: (8,56,0) skips the pillar and
     * platform tests and fails the tower test because 56 > 55, then matches the top row and
     * returns field_9980. (9,56,0) falls through to air.
     */
    private static class_2680 skyPlatformBlock(int x, int y, int z) {
        int ax = Math.abs(x);
        int az = Math.abs(z);
        if (ax > FIELD_RADIUS || az > FIELD_RADIUS) return class_2246.field_10124.method_9564();
        if (y == -1) return class_2246.field_10566.method_9564();
        if (y == 0) return Math.max(ax, az) == LANDING_RADIUS
            ? class_2246.field_10446.method_9564() : class_2246.field_10219.method_9564();
        // Covers only the centre column. Its cap at y 100 is the wider platform on the next check.
        if (x == 0 && z == 0 && y >= 1 && y < TOWER_HEIGHT) return pillarBlock(y);
        if (y == TOWER_HEIGHT && ax <= 1 && az <= 1) return class_2246.field_10161.method_9564();
        // The lower 2x2 tower, with the crafting table and one block on its top.
        boolean inTableTower = x >= TABLE_TOWER_X && x <= TABLE_TOWER_X + 1 && z >= 0 && z <= 1;
        if (inTableTower && y >= 1 && y <= TABLE_TOWER_HEIGHT) return class_2246.field_10161.method_9564();
        // Only two of the top's four cells are filled, and they sit diagonally at (8,0) and (9,1).
        if (y == TABLE_TOWER_HEIGHT + 1) {
            if (x == TABLE_TOWER_X && z == 0) return class_2246.field_9980.method_9564();
            if (x == TABLE_TOWER_X + 1 && z == 1) return class_2246.field_10161.method_9564();
        }
        return class_2246.field_10124.method_9564();
    }

    /** Layers of the central pillar, from the ground up. */
    private static class_2680 pillarBlock(int y) {
        // Bands by height: 1–14, 15–20, 21–24, 25–29, 30–42, and 43 upward.
        if (y <= 14) return class_2246.field_10445.method_9564();   // cobblestone
        if (y <= 20) return class_2246.field_10566.method_9564();   // dirt
        if (y <= 24) return class_2246.field_10445.method_9564();   // cobblestone
        if (y <= 29) return class_2246.field_10446.method_9564();   // white wool
        if (y <= 42) return class_2246.field_10566.method_9564();   // dirt
        return class_2246.field_10161.method_9564();                // oak planks
    }

    /**
     * get searches in this order, so with duplicate ids the first one listed wins.
     */
    public static final List<FamousScene> ALL = List.of(
        CRAFT_BOAT_CLUTCH);

    /**
     * Linear scan. An unknown id, or a null one because equals(null) is false, returns null.
     */
    public static FamousScene get(String id) {
        for (FamousScene s : ALL) if (s.id().equals(id)) return s;
        return null;
    }
}
