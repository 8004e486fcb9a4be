package com.telrovio.clutchtrainer.scene;

import com.telrovio.clutchtrainer.training.Challenge;
import com.telrovio.clutchtrainer.training.ClutchType;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2680;

/**
 * A curated clutch scenario: its rules, fall start, loadout and the landscape
 * it is played on, built from the record's block function.
 */
public record FamousScene(
    String id,
    String name,
    String description,
    ClutchType clutch,
    Challenge rules,
    class_243 start,
    float yaw,
    float pitch,
    class_243 push,
    int countdownTicks,
    Supplier<List<SlotItem>> loadout,
    SceneShape blocks,
    int buildRadius,
    int repairRadius,
    int height,
    /** Crafting reach while this scene runs. */
    double craftingRange,
    String instructions,
    /** Difficulty shown for the scene. */
    String difficultyLabel
) {
    /**
     * The loadout is a Supplier, so each call can build fresh stacks.
     */
    public record SlotItem(int slot, class_1799 stack) {}

    /** Block at scene-local coordinates, relative to the scene origin (y = 0 is the field top). */
    @FunctionalInterface
    public interface SceneShape {
        /**
         * Called for every position the builder visits, and its result is compared with the world.
         * It must return the same state for the same coordinates, or every repair rewrites blocks.
         */
        class_2680 blockAt(int localX, int localY, int localZ);
    }
}
