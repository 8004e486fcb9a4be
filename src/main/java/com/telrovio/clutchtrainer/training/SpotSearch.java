package com.telrovio.clutchtrainer.training;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBiomeTags;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2902;
import net.minecraft.class_3215;
import net.minecraft.class_3218;
import net.minecraft.class_5742;
import net.minecraft.class_6880;
import net.minecraft.class_7138;

/**
 * Finds a training spot for one challenge, spread over ticks. Random areas are first screened
 * with cheap generator prechecks; an area that passes has its 2x2 chunks loaded one per tick and
 * is then analyzed column by column for a usable landing.
 */
public final class SpotSearch {
    /**
     * Block coordinates are drawn from -10000..9999 on each axis, then turned into chunk
     * coordinates.
     */
    private static final int SEARCH_RADIUS = 10_000;
    /**
     * Counts only analyzed areas. Rejected prechecks never count, so if no precheck ever passes,
     * tick keeps returning SEARCHING.
     */
    private static final int MAX_AREAS = 60;
    private static final int PRECHECKS_PER_TICK = 6;
    /** Every this many analyzed areas, a ladder's column is allowed one block less. */
    private static final int AREAS_PER_WALL_RELAX = 6;
    /** A ladder is never forced shorter than this. */
    private static final int MIN_WALL = 1;
    /** Side length of the analyzed area: two chunks. */
    private static final int AREA = 32;
    /** Candidate landings stay this far inside the area so the safe radius check stays in bounds. */
    private static final int WINDOW_MIN = 8;
    /**
     * WINDOW_MAX is 23, so candidates run 8..23 and saveNearby's reach of +-8 covers 0..31,
     * exactly the arrays.
     */
    private static final int WINDOW_MAX = AREA - 9;

    private final class_3218 world;
    private final Challenge challenge;
    private final Random random = new Random();

    private final ArrayDeque<class_1923> chunksToLoad = new ArrayDeque<>();
    private int areaMinX;
    private int areaMinZ;
    private int areasAnalyzed;
    private ClutchSpot result;

    public SpotSearch(class_3218 world, Challenge challenge) {
        this.world = world;
        this.challenge = challenge;
    }

    public ClutchSpot result() {
        return result;
    }

    /** Advances the search by one step and reports whether it is still running, found or gave up. */
    public Status tick() {
        // One queued chunk is loaded per tick; the area is analyzed on the tick its fourth chunk
        // loads.
        if (!chunksToLoad.isEmpty()) {
            class_1923 chunk = chunksToLoad.poll();
            // Load the chunk fully, generating it if needed.
            world.method_8402(chunk.field_9181, chunk.field_9180, class_2806.field_12803, true);
            if (chunksToLoad.isEmpty()) {
                result = analyzeArea();
                if (result != null) {
                    return Status.FOUND;
                }
                // Incremented only when an area yields nothing; the same count drives the wall
                // shortening in wallHeight.
                if (++areasAnalyzed >= MAX_AREAS) {
                    return Status.FAILED;
                }
            }
            return Status.SEARCHING;
        }

        // Cheap generation-only prechecks: reject most random spots without loading chunks.
        for (int checked = 0; checked < PRECHECKS_PER_TICK; checked++) {
            // >> 4 rounds toward negative infinity, so -1 gives chunk -1 and -17 gives chunk -2,
            // not 0 and -1.
            int chunkX = (random.nextInt(SEARCH_RADIUS * 2) - SEARCH_RADIUS) >> 4;
            int chunkZ = (random.nextInt(SEARCH_RADIUS * 2) - SEARCH_RADIUS) >> 4;
            // The area is this chunk plus its +X, +Z and diagonal neighbours: 32 x 32 blocks
            // starting at the chunk corner.
            if (preCheck(chunkX << 4, chunkZ << 4)) {
                areaMinX = chunkX << 4;
                areaMinZ = chunkZ << 4;
                chunksToLoad.add(new class_1923(chunkX, chunkZ));
                chunksToLoad.add(new class_1923(chunkX + 1, chunkZ));
                chunksToLoad.add(new class_1923(chunkX, chunkZ + 1));
                chunksToLoad.add(new class_1923(chunkX + 1, chunkZ + 1));
                // At most one area is queued per tick; the rest of this tick's prechecks are
                // skipped.
                break;
            }
        }
        return Status.SEARCHING;
    }

    public enum Status {
        SEARCHING, FOUND, FAILED
    }

    private boolean preCheck(int minX, int minZ) {
        class_3215 chunkManager = world.method_14178();
        class_2794 generator = chunkManager.method_12129();
        class_7138 noise = chunkManager.method_41248();
        // The area's centre and four points 8 blocks in from each corner of the 32 x 32 area.
        int[][] samples = {{16, 16}, {8, 8}, {24, 8}, {8, 24}, {24, 24}};
        int lowest = Integer.MAX_VALUE;
        int highest = Integer.MIN_VALUE;
        for (int[] sample : samples) {
            int wx = minX + sample[0];
            int wz = minZ + sample[1];
            int surface = generator.method_16397(wx, wz, class_2902.class_2903.field_13194, world, noise);
            int floor = generator.method_16397(wx, wz, class_2902.class_2903.field_13195, world, noise);
            if (surface != floor) {
                return false; // water above the floor at this sample
            }
            lowest = Math.min(lowest, floor);
            highest = Math.max(highest, floor);
        }
        // Six blocks of headroom: with a highest floor of 64 and a fall of 110, the world top must
        // be above 180.
        if (highest + challenge.fallHeight() + 6 >= world.method_31600()) {
            return false;
        }
        // Up to 6 blocks of relief is tolerated here; the exact 3x3 level check comes later in
        // matchesShape.
        if (challenge.landing() == Challenge.Landing.FLAT_GROUND && highest - lowest > 6) {
            return false;
        }
        // Walls taller than MIN_WALL need at least wallHeight() + 1 blocks of relief between
        // samples, e.g. a height of 3 needs 4.
        if (challenge.landing() == Challenge.Landing.WALL
                && wallHeight() > MIN_WALL && highest - lowest < wallHeight() + 1) {
            return false;
        }
        // The biome is sampled once, at the area centre and the highest sampled floor.
        class_6880<class_1959> biome = generator.method_12098().method_38109(
                class_5742.method_33100(minX + 16), class_5742.method_33100(highest),
                class_5742.method_33100(minZ + 16), noise.method_42371());
        return !biome.method_40220(ConventionalBiomeTags.IS_OCEAN)
                && !biome.method_40220(ConventionalBiomeTags.IS_RIVER)
                && !biome.method_40220(ConventionalBiomeTags.IS_BEACH)
                && !biome.method_40220(ConventionalBiomeTags.IS_SWAMP)
                && !biome.method_40220(ConventionalBiomeTags.IS_JUNGLE)
                && !biome.method_40220(ConventionalBiomeTags.IS_MUSHROOM)
                && !biome.method_40220(ConventionalBiomeTags.IS_AQUATIC);
    }

    private ClutchSpot analyzeArea() {
        // Per column: the top including leaves, the ground top without leaves, the world surface,
        // and whether a fall-saving block lies between the surface and just below the ground.
        int[][] topWithLeaves = new int[AREA][AREA];
        int[][] topGround = new int[AREA][AREA];
        int[][] surface = new int[AREA][AREA];
        boolean[][] hasSave = new boolean[AREA][AREA];
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int x = 0; x < AREA; x++) {
            for (int z = 0; z < AREA; z++) {
                int wx = areaMinX + x;
                int wz = areaMinZ + z;
                topWithLeaves[x][z] = world.method_8624(class_2902.class_2903.field_13197, wx, wz);
                topGround[x][z] = world.method_8624(class_2902.class_2903.field_13203, wx, wz);
                surface[x][z] = world.method_8624(class_2902.class_2903.field_13202, wx, wz);
                // The scan stops two blocks below the ground top or at the world bottom, whichever
                // is higher.
                int bottom = Math.max(world.method_31607(), topGround[x][z] - 2);
                for (int y = surface[x][z] - 1; y >= bottom; y--) {
                    if (SpotRules.savesFall(world.method_8320(pos.method_10103(wx, y, wz)))) {
                        hasSave[x][z] = true;
                        break;
                    }
                }
            }
        }
        // Drills that allow leaves may land on leaf tops; others use the ground top.
        int[][] tops = challenge.allowsLeaves() ? topWithLeaves : topGround;

        List<int[]> candidates = new ArrayList<>();
        for (int x = WINDOW_MIN; x <= WINDOW_MAX; x++) {
            for (int z = WINDOW_MIN; z <= WINDOW_MAX; z++) {
                candidates.add(new int[]{x, z});
            }
        }
        // Shuffled so landings are not biased toward one corner of the window.
        Collections.shuffle(candidates, random);

        for (int[] candidate : candidates) {
            int x = candidate[0];
            int z = candidate[1];
            // A column whose leaves top differs from its ground top has foliage above it; it is
            // skipped unless leaves are allowed.
            if (!challenge.allowsLeaves() && topWithLeaves[x][z] != topGround[x][z]) {
                continue;
            }
            if (!SpotRules.matchesShape(tops, x, z, challenge)) {
                continue;
            }
            if (saveNearby(hasSave, x, z)) {
                continue;
            }
            // Heights are one above the top block, so the landing block sits at top - 1.
            class_2338 landing = new class_2338(areaMinX + x, tops[x][z] - 1, areaMinZ + z);
            class_2680 state = world.method_8320(landing);
            if (!SpotRules.isUsableLanding(world, landing, state, challenge)) {
                continue;
            }
            class_2350 wall = null;
            if (challenge.landing() == Challenge.Landing.WALL) {
                wall = SpotRules.findWall(world, landing, wallHeight(), random);
                if (wall == null) {
                    continue;
                }
            }
            ClutchSpot spot = buildSpot(landing, topWithLeaves, wall);
            if (spot != null) {
                return spot;
            }
        }
        return null;
    }

    /** Ladder walls get one block shorter every few analyzed areas, down to the minimum. */
    private int wallHeight() {
        // For a starting height of 4: areas 0-5 give 4, 6-11 give 3, 12-17 give 2, then 1 from 18
        // on.
        return Math.max(MIN_WALL, challenge.wallHeight() - areasAnalyzed / AREAS_PER_WALL_RELAX);
    }

    /** True if a fall-saving block lies within the safe radius of the column. */
    private boolean saveNearby(boolean[][] hasSave, int x, int z) {
        // Covers a 17 x 17 square of columns, not a circle.
        int r = SpotRules.SAFE_RADIUS;
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                if (hasSave[x + dx][z + dz]) {
                    return true;
                }
            }
        }
        return false;
    }

    private ClutchSpot buildSpot(class_2338 landing, int[][] topWithLeaves, class_2350 wall) {
        // fallHeight counts from the block above the landing: a landing at y 63 with a fall of 30
        // spawns at 94.
        int spawnY = landing.method_10264() + 1 + challenge.fallHeight();
        // Two more blocks above the spawn must stay below the world top.
        if (spawnY + 2 >= world.method_31600()) {
            return null;
        }
        // Offset spawns pick a random direction around the landing.
        double angle = random.nextDouble() * Math.PI * 2;
        double offsetX = Math.cos(angle) * challenge.horizontalOffset();
        double offsetZ = Math.sin(angle) * challenge.horizontalOffset();
        double spawnX = landing.method_10263() + 0.5 + offsetX;
        double spawnZ = landing.method_10260() + 0.5 + offsetZ;
        // The spawn column's place in the area's arrays.
        int sx = (int) Math.floor(spawnX) - areaMinX;
        int sz = (int) Math.floor(spawnZ) - areaMinZ;
        // Nothing in the spawn column may rise above the space directly over the landing.
        if (topWithLeaves[sx][sz] > landing.method_10264() + 1) {
            return null;
        }
        Float toward = null;
        if (wall != null) {
            toward = wall.method_10144();
        } else if (challenge.horizontalOffset() > 0) {
            // With the yaw convention, this points from the spawn back toward the landing: an
            // offset of +z gives 180, facing -z.
            toward = (float) Math.toDegrees(Math.atan2(offsetX, -offsetZ));
        }
        float yaw;
        if (toward != null && challenge.facing() == Challenge.Facing.TOWARD) {
            yaw = toward;
        } else if (toward != null && challenge.facing() == Challenge.Facing.AWAY) {
            yaw = toward + 180F;
        } else {
            // A uniform yaw in [-180, 180) for RANDOM facing, or when there is no direction (no
            // wall and no offset) even if TOWARD or AWAY was asked.
            yaw = random.nextFloat() * 360F - 180F;
        }
        return new ClutchSpot(landing, new class_243(spawnX, spawnY, spawnZ), yaw, challenge.pitch());
    }
}
