/*
 * Checks the mod's rule classes directly on hand-built worlds, without a booted session. It covers
 * SpotRules block classes, landing and wall checks, the flat-shape test, the tick-driven
 * SpotSearch, AreaSnapshot restore, scene repair, payload codecs and id lookups. CountingWorld
 * stacks block layers and counts every block write, so a test can check that a repair writes only
 * the blocks that differ.
 */
package com.telrovio.clutchtrainer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrovio.clutchtrainer.network.StartScenarioPayload;
import com.telrovio.clutchtrainer.network.TrainingActionPayload;
import com.telrovio.clutchtrainer.scene.FamousScenes;
import com.telrovio.clutchtrainer.scene.SceneBuilder;
import com.telrovio.clutchtrainer.training.AreaSnapshot;
import com.telrovio.clutchtrainer.training.Challenge;
import com.telrovio.clutchtrainer.training.ClutchType;
import com.telrovio.clutchtrainer.training.Difficulty;
import com.telrovio.clutchtrainer.training.SpotRules;
import com.telrovio.clutchtrainer.training.SpotSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1690;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_3218;
import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, on worlds of the test's own making. */
class RulesTest {
    /**
     * Landing position shared by the hand-built worlds, with blocks set relative to it.
     */
    static final class_2338 LANDING = new class_2338(0, 64, 0);
    /**
     * The easy water challenge; later tests show it needs a level three by three and clear room
     * above the landing.
     */
    static final Challenge FLAT = ClutchType.WATER.challenge(Difficulty.EASY);

    /** A world made of layers from the bottom up; every write is counted. */
    static class CountingWorld extends class_3218 {
        int writes;

        CountingWorld(class_2248... layers) {
            // Layers are given bottom first and passed as default states to class_2794.
            super(null, null, new class_2794(false, List.of(layers).stream().map(class_2248::method_9564).toList()));
        }

        @Override
        public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
            // Counted before delegating, so a write that changes nothing still counts.
            writes++;
            return super.method_8652(pos, state, flags);
        }
    }

    /**
     * Gives count - 1 stone layers under one top layer: layers(140, class_2246.field_10219) is 139
     * stone and one field_10219.
     */
    static CountingWorld layers(int count, class_2248 top) {
        List<class_2248> blocks = new ArrayList<>(Collections.nCopies(count - 1, class_2246.STONE));
        blocks.add(top);
        return new CountingWorld(blocks.toArray(class_2248[]::new));
    }

    static void set(class_3218 world, class_2338 pos, class_2248 block) {
        world.method_8652(pos, block.method_9564(), 3);
    }

    @Test
    void fallSavingAndHazardousBlocks() {
        // Each of these must count as saving a fall.
        for (class_2248 block : List.of(class_2246.WATER, class_2246.LADDER, class_2246.RED_BED, class_2246.field_10343,
                class_2246.field_10359, class_2246.field_10030, class_2246.field_21211, class_2246.field_27879, class_2246.field_16999)) {
            assertTrue(SpotRules.savesFall(block.method_9564()), block.id);
        }
        // Each of these is a hazard and never saves a fall; stone after the loop is neither.
        for (class_2248 block : List.of(class_2246.field_10029, class_2246.field_10092, class_2246.field_17350,
                class_2246.field_23860, class_2246.field_28048, class_2246.field_10036)) {
            assertTrue(SpotRules.isHazard(block.method_9564()), block.id);
            assertFalse(SpotRules.savesFall(block.method_9564()), block.id);
        }
        assertFalse(SpotRules.savesFall(class_2246.STONE.method_9564()) || SpotRules.isHazard(class_2246.STONE.method_9564()));
    }

    /**
     * A world with only two set blocks, the landing and one block height above it, asked whether
     * the landing is usable.
     */
    static boolean usable(class_2248 landing, class_2248 above, int height, Challenge challenge) {
        class_3218 world = new CountingWorld();
        set(world, LANDING, landing);
        set(world, LANDING.method_10086(height), above);
        return SpotRules.isUsableLanding(world, LANDING, world.method_8320(LANDING), challenge);
    }

    @Test
    void usableLandingsHaveASolidSafeTopAndThreeClearBlocksAbove() {
        Challenge anything = ClutchType.WATER.challenge(Difficulty.HARD);
        // Stone with stone 4 above passes and 3 above fails; field_10036 one above passes,
        // field_10343 two above fails. field_10359, field_10092 and field_10124 fail as landings,
        // and OAK_LEAVES fail only for the hard ladder challenge.
        assertTrue(usable(class_2246.STONE, class_2246.field_10036, 1, FLAT));
        assertTrue(usable(class_2246.STONE, class_2246.STONE, 4, FLAT));
        assertFalse(usable(class_2246.STONE, class_2246.STONE, 3, FLAT));
        assertFalse(usable(class_2246.STONE, class_2246.field_10343, 2, FLAT));
        assertFalse(usable(class_2246.field_10359, class_2246.field_10124, 1, FLAT));
        assertFalse(usable(class_2246.field_10092, class_2246.field_10124, 1, FLAT));
        assertFalse(usable(class_2246.field_10124, class_2246.field_10124, 1, FLAT));
        assertFalse(usable(class_2246.OAK_LEAVES, class_2246.field_10124, 1, ClutchType.LADDER.challenge(Difficulty.HARD)));
        assertTrue(usable(class_2246.OAK_LEAVES, class_2246.field_10124, 1, anything));
    }

    @Test
    void wallsNeedEveryBlockSolidAndSafe() {
        class_3218 world = new CountingWorld();
        // The candidate wall sits one above the landing, one step in field_11034.
        class_2338 wall = LANDING.method_10086(1).method_10093(class_2350.field_11034);
        set(world, wall, class_2246.OAK_LEAVES);
        // Leaves don't make a wall; once it is stone, findWall returns field_11034 for every seed
        // tried, since it is the only wall.
        assertNull(SpotRules.findWall(world, LANDING, 1, new Random(1)));
        set(world, wall, class_2246.STONE);
        for (int seed = 0; seed < 4; seed++) {
            assertEquals(class_2350.field_11034, SpotRules.findWall(world, LANDING, 1, new Random(seed)));
        }
        // Height 2 also checks the block above the wall: missing, then field_10092, both fail, and
        // field_10566 passes.
        assertNull(SpotRules.findWall(world, LANDING, 2, new Random(1)));
        set(world, wall.method_10086(1), class_2246.field_10092);
        assertNull(SpotRules.findWall(world, LANDING, 2, new Random(1)));
        set(world, wall.method_10086(1), class_2246.field_10566);
        assertEquals(class_2350.field_11034, SpotRules.findWall(world, LANDING, 2, new Random(1)));
    }

    @Test
    void onlyFlatGroundDrillsNeedALevelThreeByThree() {
        // One height per column on a 32 by 32 grid, all 0 at first. Raising [9][9] breaks the
        // three by three around (8,8) but not the one around (11,11), and the medium water
        // challenge ignores it.
        int[][] tops = new int[32][32];
        assertTrue(SpotRules.matchesShape(tops, 8, 8, FLAT));
        tops[9][9] = 1;
        assertFalse(SpotRules.matchesShape(tops, 8, 8, FLAT));
        assertTrue(SpotRules.matchesShape(tops, 11, 11, FLAT));
        assertTrue(SpotRules.matchesShape(tops, 8, 8, ClutchType.WATER.challenge(Difficulty.MEDIUM)));
    }

    /**
     * Ticks for at most 400 ticks, stopping once the status leaves SEARCHING; a SEARCHING result
     * means the search never settled in that time.
     */
    static SpotSearch.Status search(class_3218 world, Challenge challenge) {
        SpotSearch search = new SpotSearch(world, challenge);
        SpotSearch.Status status = SpotSearch.Status.SEARCHING;
        for (int tick = 0; tick < 400 && status == SpotSearch.Status.SEARCHING; tick++) {
            status = search.tick();
        }
        return status;
    }

    @Test
    void searchScreensOutWaterOceansLowHeadroomAndMissingRelief() {
        // No tick limit here: this search has to finish on its own.
        SpotSearch found = new SpotSearch(layers(140, class_2246.field_10219), FLAT);
        while (found.tick() == SpotSearch.Status.SEARCHING) {
            // one chunk a tick
        }
        // Landing Y 75 and spawn 106.0 put the spawn 31 above the landing block.
        assertEquals(75, found.result().landing().method_10264());
        assertEquals(106.0, found.result().spawn().field_1351);

        // A water top, only 100 layers, a 240 fall height and the ladder challenge ending in 3 all
        // keep searching for 400 ticks, while the ladder challenge ending in 1 fails on this flat
        // world.
        assertEquals(SpotSearch.Status.SEARCHING, search(layers(141, class_2246.WATER), FLAT));
        assertEquals(SpotSearch.Status.SEARCHING, search(layers(100, class_2246.field_10219), FLAT));
        assertEquals(SpotSearch.Status.SEARCHING, search(layers(140, class_2246.field_10219), Challenge.of(240, 0, 0,
                Challenge.Facing.RANDOM, Challenge.Landing.ANY_GROUND)));
        assertEquals(SpotSearch.Status.SEARCHING, search(layers(140, class_2246.field_10219),
                Challenge.ladder(30, 0, Challenge.Facing.TOWARD, 3)));
        assertEquals(SpotSearch.Status.FAILED, search(layers(140, class_2246.field_10219),
                Challenge.ladder(30, 0, Challenge.Facing.TOWARD, 1)));
    }

    @Test
    void snapshotRestoresChangedBlocksAndClearsLeftovers() {
        class_3218 world = layers(128, class_2246.field_10219);
        class_2338 center = new class_2338(0, 63, 0);
        // Captured before any change. Restore must undo the water above the center and the block
        // cleared eight below, and remove the boat near the center while keeping the one 30 blocks
        // out.
        AreaSnapshot snapshot = AreaSnapshot.capture(world, center);
        set(world, center.method_10086(1), class_2246.WATER);
        set(world, center.method_10069(3, -8, 3), class_2246.field_10124);
        class_1690 near = new class_1690(world, new class_243(0.5, 64, 0.5));
        class_1690 far = new class_1690(world, new class_243(30.5, 64, 0.5));
        world.spawn(near);
        world.spawn(far);
        snapshot.restore();
        assertTrue(world.method_8320(center.method_10086(1)).method_26215());
        assertTrue(world.method_8320(center.method_10069(3, -8, 3)).method_27852(class_2246.STONE));
        assertTrue(near.method_31481());
        assertFalse(far.method_31481());
    }

    @Test
    void sceneRepairWritesOnlyWhatDiffers() {
        CountingWorld world = new CountingWorld();
        SceneBuilder.buildOrRepair(world, FamousScenes.CRAFT_BOAT_CLUTCH);
        // A first build writes more than 81 times 81 blocks.
        assertTrue(world.writes > 81 * 81);
        world.writes = 0;
        class_2338 table = new class_2338(8, 120, 0);
        set(world, table, class_2246.field_10124);
        set(world, new class_2338(3, 70, 3), class_2246.STONE);
        class_1690 boat = new class_1690(world, new class_243(3.5, 65, 3.5));
        world.spawn(boat);
        // Reset after the damage so only the repair's writes are counted: the two changed blocks,
        // with field_9980 back at the table, and the boat removed.
        world.writes = 0;
        SceneBuilder.buildOrRepair(world, FamousScenes.CRAFT_BOAT_CLUTCH);
        assertEquals(2, world.writes);
        assertTrue(world.method_8320(table).method_27852(class_2246.field_9980));
        assertTrue(boat.method_31481());
    }

    @Test
    void payloadsSurviveTheirCodecs() {
        // Both payloads share one buffer and decode in the order they were written.
        class_9129 buf = new class_9129();
        StartScenarioPayload.CODEC.encode(buf, new StartScenarioPayload("boat", "hard"));
        TrainingActionPayload.CODEC.encode(buf, new TrainingActionPayload("skip"));
        assertEquals(new StartScenarioPayload("boat", "hard"), StartScenarioPayload.CODEC.decode(buf));
        assertEquals(new TrainingActionPayload("skip"), TrainingActionPayload.CODEC.decode(buf));
    }

    @Test
    void lookupsByIdAreExactAndNullWhenUnknown() {
        assertEquals(ClutchType.POWDER_SNOW, ClutchType.fromId("powder_snow"));
        // Wrong case and null give null; FamousScenes.get also gives null for an unknown id.
        assertNull(ClutchType.fromId("Water"));
        assertNull(ClutchType.fromId(null));
        assertEquals(List.of(Difficulty.EASY, Difficulty.MEDIUM, Difficulty.HARD), List.of(Difficulty.values()));
        assertEquals(Difficulty.MEDIUM, Difficulty.fromId("medium"));
        assertNull(Difficulty.fromId("HARD"));
        assertNull(Difficulty.fromId(null));
        assertEquals("Craft Boat Clutch", FamousScenes.get("craft_boat_clutch").name());
        assertNull(FamousScenes.get("random"));
    }
}
