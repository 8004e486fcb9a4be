package com.telrovio.clutchtrainer.training;

import java.util.Random;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

/**
 * The block rules behind landing and wall detection, kept in one place.
 */
public final class SpotRules {

    /** Landings must sit at least this far from any fall-saving block. */
    public static final int SAFE_RADIUS = 8;

    private SpotRules() {
    }

    /** Blocks that soften or cancel a fall: any fluid, a few tags and a short list of blocks. */
    public static boolean savesFall(class_2680 state) {
        // Checked first: a non-empty fluid state alone makes the block fall-saving, whatever the
        // block is.
        if (!state.method_26227().method_15769()) {
            return true;
        }
        if (state.method_26164(class_3481.field_22414)) {
            return true;
        }
        return state.method_26164(class_3481.field_16443)
                || state.method_27852(class_2246.field_10343)
                || state.method_27852(class_2246.field_10359)
                || state.method_27852(class_2246.field_10030)
                || state.method_27852(class_2246.field_21211)
                || state.method_27852(class_2246.field_27879)
                || state.method_27852(class_2246.field_16999);
    }

    /** Blocks that hurt the player. */
    public static boolean isHazard(class_2680 state) {
        return state.method_27852(class_2246.field_10029)
                || state.method_27852(class_2246.field_10092)
                || state.method_27852(class_2246.field_17350)
                || state.method_27852(class_2246.field_23860)
                || state.method_27852(class_2246.field_28048)
                || state.method_27852(class_2246.field_10036);
    }

    /**
     * The landing itself: a solid top face that neither saves the fall nor hurts, no leaves unless
     * the challenge allows them, and three passable blocks above it.
     */
    public static boolean isUsableLanding(class_1937 world, class_2338 pos, class_2680 state, Challenge challenge) {
        // Rejected before the face check, so a fall-saving or hazard block with a solid top still
        // fails.
        if (savesFall(state) || isHazard(state)) {
            return false;
        }
        // Leaves pass only for ANYTHING challenges.
        if (!challenge.allowsLeaves() && state.method_26164(class_3481.field_15503)) {
            return false;
        }
        if (!state.method_26206(world, pos, class_2350.field_11036)) {
            return false;
        }
        // Each of the three blocks above must be air, or be replaceable, not save a fall and
        // have an empty collision shape; any other block rejects the landing.
        for (int i = 1; i <= 3; i++) {
            class_2338 above = pos.method_10086(i);
            class_2680 aboveState = world.method_8320(above);
            if (!aboveState.method_26215()
                    && (!aboveState.method_45474()
                    || savesFall(aboveState)
                    || !aboveState.method_26220(world, above).method_1110())) {
                return false;
            }
        }
        return true;
    }

    private static final class_2350[] HORIZONTAL = {
            class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039
    };

    /**
     * Picks a horizontal side of the landing, starting at a random one, whose blocks from one to
     * {@code height} above the landing form a solid wall a ladder can be placed on. Leaves,
     * fall-saving blocks and hazards void the wall. Returns null if no side qualifies.
     */
    public static class_2350 findWall(class_1937 world, class_2338 landing, int height, Random random) {
        // The random start only changes which side is tried first; sides are then tried in array
        // order with wrap-around, e.g. start 2 tries 2, 3, 0, 1.
        int start = random.nextInt(HORIZONTAL.length);
        for (int i = 0; i < HORIZONTAL.length; i++) {
            class_2350 toWall = HORIZONTAL[(start + i) % HORIZONTAL.length];
            if (isLadderWall(world, landing, toWall, height)) {
                return toWall;
            }
        }
        return null;
    }

    /**
     * A height of 0 or less skips the loop, so any side qualifies.
     */
    private static boolean isLadderWall(class_1937 world, class_2338 landing, class_2350 toWall, int height) {
        // Every block from 1 to height above the landing must pass; a single failure voids that
        // side.
        for (int y = 1; y <= height; y++) {
            class_2338 wall = landing.method_10086(y).method_10093(toWall);
            class_2680 state = world.method_8320(wall);
            if (state.method_26164(class_3481.field_15503) || savesFall(state) || isHazard(state)
                    || !state.method_26206(world, wall, toWall.method_10153())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Flat-ground drills need the 3x3 around the landing to be level. Other drills accept any
     * surface.
     */
    public static boolean matchesShape(int[][] tops, int x, int z, Challenge challenge) {
        if (challenge.landing() != Challenge.Landing.FLAT_GROUND) {
            return true;
        }
        // No bounds checks: x and z must be at least one cell inside tops. SpotSearch keeps
        // candidates within 8..23.
        int center = tops[x][z];
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (tops[x + dx][z + dz] != center) {
                    return false;
                }
            }
        }
        return true;
    }
}
