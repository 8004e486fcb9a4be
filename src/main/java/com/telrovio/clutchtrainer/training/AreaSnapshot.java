/*
 * Records the block state of every position in a box around a center point, so the changes a
 * session makes can be undone later. capture must run before anything in the box changes. restore
 * then deletes boats, dropped items and falling-block entities near the box. After that it writes
 * back each saved block whose current state differs from the saved one.
 */
package com.telrovio.clutchtrainer.training;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1690;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Captures every block around the clutch area before the player is moved in, so the block
 * changes made during a session can be undone. Restoring also removes leftover boats, dropped
 * items and falling blocks from the area.
 */
public final class AreaSnapshot {
    /**
     * The box spans 17 by 17 columns and 53 layers (12 below, the center layer, 40 above), so each
     * snapshot holds 17 × 17 × 53 = 15,317 entries.
     */
    private static final int RADIUS = 8;
    private static final int BELOW = 12;
    private static final int ABOVE = 40;

    private final class_3218 world;
    private final class_2338 center;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    private AreaSnapshot(class_3218 world, class_2338 center) {
        this.world = world;
        this.center = center;
    }

    public static AreaSnapshot capture(class_3218 world, class_2338 center) {
        AreaSnapshot snapshot = new AreaSnapshot(world, center);
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-RADIUS, -BELOW, -RADIUS),
                center.method_10069(RADIUS, ABOVE, RADIUS))) {
            // Each key is stored as an immutable copy, because the iterated position is a single
            // mutable object that is reused for every step.
            snapshot.blocks.put(pos.method_10062(), world.method_8320(pos));
        }
        return snapshot;
    }

    public void restore() {
        // Entities are searched 10 blocks out on each side instead of 8, so ones that drifted past
        // the block box are still caught. Vertically the search reaches 40 blocks in both
        // directions, which is further down than the 12 layers that were captured.
        class_238 area = new class_238(center).method_1009(RADIUS + 2, ABOVE, RADIUS + 2);
        // The matches are copied into a new list first, so removing them does not change the
        // collection being looped over.
        List<class_1297> leftovers = new ArrayList<>(world.method_8333(null, area,
                entity -> entity instanceof class_1690
                        || entity instanceof class_1542
                        || entity instanceof class_1540));
        for (class_1297 entity : leftovers) {
            entity.method_31472();
        }
        // Entities are removed before blocks are written back, so a leftover falling block cannot
        // settle onto the area after it has been restored.
        for (Map.Entry<class_2338, class_2680> entry : blocks.entrySet()) {
            if (!world.method_8320(entry.getKey()).equals(entry.getValue())) {
                // Flag 3 updates neighbouring blocks and sends the change to clients.
                world.method_8652(entry.getKey(), entry.getValue(), 3);
            }
        }
    }
}
