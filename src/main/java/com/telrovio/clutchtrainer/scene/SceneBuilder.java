package com.telrovio.clutchtrainer.scene;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1690;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Builds and repairs scene landscapes at a fixed origin, using scene-local
 * block coordinates.
 */
public final class SceneBuilder {
    /** World position of scene-local (0,0,0). */
    public static final class_2338 ORIGIN = new class_2338(0, 64, 0);

    private SceneBuilder() {}

    /** Sets every scene block that differs from the wanted state and removes leftover entities. */
    public static void buildOrRepair(class_3218 level, FamousScene scene) {
        // One mutable position is reused for every block, so no position is allocated per block.
        class_2338.class_2339 pos = new class_2338.class_2339();
        int r = scene.buildRadius();
        // Floor pass: only y = -1 and 0, across the full build radius.
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                for (int y = -1; y <= 0; y++) {
                    place(level, pos, scene, x, y, z);
                }
            }
        }
        int rr = scene.repairRadius();
        // Upper pass over the smaller repair radius. Radius 12 and height 104 give 25*25*104 =
        // 65,000 positions.
        for (int x = -rr; x <= rr; x++) {
            for (int z = -rr; z <= rr; z++) {
                for (int y = 1; y <= scene.height(); y++) {
                    place(level, pos, scene, x, y, z);
                }
            }
        }
        // Remove boats, dropped items and falling blocks from the zone.
        class_238 zone = new class_238(ORIGIN).method_1009(rr + 4, scene.height() + 8, rr + 4);
        // Entities are collected first and removed in a separate loop.
        List<class_1297> leftovers = new ArrayList<>(level.method_8333(null, zone, e ->
            e instanceof class_1690 || e instanceof class_1542 || e instanceof class_1540));
        for (class_1297 e : leftovers) e.method_31472();
    }

    private static void place(class_3218 level, class_2338.class_2339 pos, FamousScene scene, int x, int y, int z) {
        pos.method_10103(ORIGIN.method_10263() + x, ORIGIN.method_10264() + y, ORIGIN.method_10260() + z);
        class_2680 wanted = scene.blocks().blockAt(x, y, z);
        // Only differing blocks are set, so repairing an intact scene writes nothing. Flag 2 sends
        // the change to clients without neighbour updates.
        if (!level.method_8320(pos).equals(wanted)) {
            level.method_8652(pos, wanted, 2);
        }
    }
}
