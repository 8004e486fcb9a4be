/*
 * Exercises a training session from start to leave through commands, keys and menu clicks on the
 * shared booted game. It covers spot choice and tab completion, the countdown hold, the three
 * outcomes, the retries, the restore on leave and random mode. Results are read from player.seen,
 * the log of title, subtitle, chat and action bar lines, and from player state. landingBelow turns
 * the held spawn and a challenge's fall height into the expected landing block, and ClutchesTest
 * reuses it.
 */
package com.telrovio.clutchtrainer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrovio.clutchtrainer.training.ClutchType;
import com.telrovio.clutchtrainer.training.Difficulty;
import com.telrovio.clutchtrainer.training.SpotRules;
import com.telrovio.clutchtrainer.training.TrainingManager;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DrillTest extends GameTest {

    @AfterEach
    void stopTraining() throws Exception {
        command("clutchtrainer leave");
    }

    /** The block the player lands on when falling straight down from a straight-drop spawn. */
    static class_2338 landingBelow(int fallHeight) {
        // Keeps the spawn's field_1352 and field_1350 and takes method_23318 minus one minus the
        // fall height; held at 100 with a fall height of 25, that gives 74.
        return class_2338.ofFloored(player.method_19538().field_1352, player.method_23318() - 1 - fallHeight,
                player.method_19538().field_1350);
    }

    @Test
    void startByCommandHoldsThePlayerAtAFittingSpotWithTheClutchSelected() throws Exception {
        // Every clutch type must start in the training world with its item selected and a landing
        // that SpotRules accepts for that type's easy challenge.
        for (ClutchType type : ClutchType.values()) {
            startHeld(type.id, "easy");
            class_1937 world = player.method_37908();
            assertEquals(TrainingManager.TRAINING_WORLD, world.method_27983());
            assertEquals(type.item, selected().getItem());
            class_2338 landing = landingBelow(type.challenge(Difficulty.EASY).fallHeight());
            assertTrue(SpotRules.isUsableLanding(world, landing, world.method_8320(landing), type.challenge(Difficulty.EASY)),
                    type + " landing at " + landing);
            command("clutchtrainer leave");
        }
        // An unknown clutch and an unknown difficulty each give the same chat line, which the
        // count below checks.
        command("clutchtrainer start lava easy");
        command("clutchtrainer start water impossible");
        assertEquals(2, player.seen.stream().filter(s -> s.equals("[chat] Unknown clutch or difficulty.")).count());
        // Completion filters by prefix: "p" leaves only powder_snow, and "M" still completes to
        // medium, so completion ignores case even though Difficulty.fromId does not.
        assertEquals(List.of("powder_snow"), server.completeCommand(player, "clutchtrainer start p"));
        // The suggestions list random last, after the six clutch ids.
        assertEquals(List.of("water", "boat", "powder_snow", "slime", "hay", "ladder", "random"),
                server.completeCommand(player, "clutchtrainer start "));
        assertEquals(List.of("medium"), server.completeCommand(player, "clutchtrainer start water M"));
    }

    @Test
    void drillHoldsThenTellsClutchSurvivalAndMissApart() throws Exception {
        startHeld("water", "easy");
        // Waiting for gravity to return lets the whole countdown play, so the title log holds
        // every step in order.
        tickUntil(() -> !player.hasNoGravity(), 100);
        assertEquals(List.of("[title] Get ready", "[title] 3", "[title] 2", "[title] 1", "[title] GO!"),
                player.seen.stream().filter(s -> s.startsWith("[title]")).toList());
        tickUntil(player::useItem, 400);
        tickUntil(() -> saw("Clutched! Press R for a new spot."), 100);
        assertEquals(20.0F, player.method_6032());

        command("clutchtrainer retry");
        awaitHold();
        class_2338 landing = landingBelow(ClutchType.WATER.challenge(Difficulty.EASY).fallHeight());
        // Setting field_10359 on the landing turns the next fall into a survived non-clutch, with
        // method_6032 ending below 20.
        player.method_37908().method_8652(landing, class_2246.field_10359.method_9564(), 3);
        tickUntil(() -> saw("You survived, but that wasn't a clutch."), 300);
        assertTrue(player.method_6032() < 20.0F);

        command("clutchtrainer retry");
        awaitHold();
        // With nothing placed the fall is a miss, and method_6032 still reads 20.
        tickUntil(() -> saw("Missed!"), 300);
        int missedAt = server.method_3780();
        assertEquals(20.0F, player.method_6032());
        // After a miss the next spot comes without any input; at least 80 ticks pass between the
        // miss and the next hold, and that hold is the fourth attempt.
        assertSaw("Next spot in 4...");
        awaitHold();
        assertTrue(server.method_3780() - missedAt >= 80);
        assertSaw("attempt 4");
    }

    @Test
    void jumpSkipsTheHoldOnlyAfterHalfASecond() throws Exception {
        startHeld("slime", "easy");
        // A jump on the first tick of the hold is ignored; about ten ticks in, a second jump
        // releases the player at once with GO! and no numbered countdown.
        key("SPACE");
        tick(1);
        assertTrue(player.hasNoGravity());
        tick(8);
        key("SPACE");
        tick(1);
        assertFalse(player.hasNoGravity());
        assertSaw("[title] GO!");
        assertFalse(saw("[title] 3"));
    }

    @Test
    void retryFindsANewSpotOnlyOnceDropped() throws Exception {
        // With no session, retry only posts an action bar line.
        command("clutchtrainer retry");
        assertSaw("[action bar] You're not training. Press C to pick a clutch.");
        command("clutchtrainer start slime easy");
        int searching = player.seen.size();
        // While the first spot is still being searched, retry adds nothing to the seen log.
        command("clutchtrainer retry");
        assertEquals(searching, player.seen.size());
        awaitHold();
        class_243 spawn = player.method_19538();
        // While the player is held, neither the command nor R moves them: after two ticks the
        // position is unchanged.
        command("clutchtrainer retry");
        key("R");
        tick(2);
        assertTrue(player.hasNoGravity());
        assertEquals(spawn.toString(), player.method_19538().toString());

        // The three ways to ask for a new spot are R, the menu button and the command. Each is
        // used once the player has jumped out of the hold and must show the terrain search before
        // the next hold.
        for (Runnable retry : List.<Runnable>of(() -> key("R"), () -> {
            key("C");
            click("New spot (R)");
        }, () -> {
            try {
                command("clutchtrainer retry");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        })) {
            // Ten ticks passes the point where a jump may end the hold, as
            // jumpSkipsTheHoldOnlyAfterHalfASecond shows.
            tick(10);
            key("SPACE");
            tick(1);
            int seen = player.seen.size();
            retry.run();
            tick(1);
            assertTrue(seenSince(seen).contains("[action bar] Finding terrain..."), () -> seenSince(seen).toString());
            awaitHold();
        }
        // The first spot plus three retries reaches attempt 4.
        assertSaw("attempt 4");
    }

    @Test
    void leaveRestoresTheTerrainAndThePlayer() throws Exception {
        command("clutchtrainer leave");
        assertSaw("[action bar] You're not training.");
        command("clutchtrainer start water easy");
        command("clutchtrainer leave");
        assertSaw("[chat] Clutch Trainer cancelled.");

        // Sets field_9220, a stack of 3 in slot 5 and 15.0F through method_6033 before starting,
        // so leave has to put each of them back.
        player.method_7336(class_1934.field_9220);
        player.method_31548().method_5447(5, new class_1799(class_1802.field_8118, 3));
        player.method_6033(15.0F);
        class_243 before = player.method_19538();
        startHeld("water", "easy");
        fallAndUse();
        tickUntil(() -> saw("Clutched!"), 100);
        class_1937 training = player.method_37908();
        // The block at the player after the water clutch must be water; after leave the same block
        // in the training world must be empty.
        class_2338 water = player.method_24515();
        assertTrue(training.method_8320(water).method_27852(class_2246.WATER));
        command("clutchtrainer leave");
        assertSaw("[chat] Left Clutch Trainer. Inventory and position restored.");
        assertTrue(training.method_8320(water).method_26215());
        assertEquals(class_1937.OVERWORLD, player.method_37908().method_27983());
        assertEquals(before.toString(), player.method_19538().toString());
        assertEquals(class_1934.field_9220, player.field_13974.method_14257());
        assertEquals("3 oak_planks", player.method_31548().method_5438(5).toString());
        assertEquals(15.0F, player.method_6032());
    }

    @Test
    void randomModeChangesTheClutchAtEachSpot() throws Exception {
        startHeld("random", "easy");
        assertSaw("[chat] Clutch Trainer: Random - Easy");
        String last = null;
        for (int spot = 0; spot < 4; spot++) {
            // Takes the latest Random subtitle and cuts out the clutch name between the prefix and
            // " - ". It must differ from the previous spot's name and match the display name of
            // the type whose item is selected.
            String subtitle = player.seen.stream().filter(s -> s.startsWith("[subtitle] Random: ")).reduce((a, b) -> b).orElseThrow();
            String clutch = subtitle.substring("[subtitle] Random: ".length(), subtitle.indexOf(" - "));
            assertNotEquals(last, clutch);
            assertEquals(clutch, List.of(ClutchType.values()).stream().filter(t -> t.item == selected().getItem())
                    .findFirst().orElseThrow().displayName);
            last = clutch;
            tick(10);
            key("SPACE");
            tick(1);
            // The jump after ten ticks ends the hold, and R then moves to the next spot, as in
            // retryFindsANewSpotOnlyOnceDropped.
            key("R");
            awaitHold();
        }
    }
}
