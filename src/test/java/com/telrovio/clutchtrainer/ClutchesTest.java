/*
 * Drives each clutch through a real fall in the shared booted game and checks the outcome the mod
 * reports. Each test starts a drill by command and waits for the hold through the GameTest
 * helpers. It then waits for the release and uses the selected item once it can. The leave in
 * stopTraining ends whatever session a test left open, so each test starts without training.
 */
package com.telrovio.clutchtrainer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrovio.clutchtrainer.training.ClutchType;
import com.telrovio.clutchtrainer.training.Difficulty;

import java.util.Arrays;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClutchesTest extends GameTest {

    @AfterEach
    void stopTraining() throws Exception {
        command("clutchtrainer leave");
    }

    @Test
    void waterPowderSnowAndSlimePlacedInTimeAreClutches() throws Exception {
        // Each clutch gets its own session because the loop leaves at the end of every pass; the
        // leave in stopTraining then runs with no session open.
        for (String clutch : new String[] {"water", "powder_snow", "slime"}) {
            startHeld(clutch, "medium");
            fallAndUse();
            tickUntil(() -> saw("Clutched!"), 100);
            // The clutch id is the assertion message, so a failure names the clutch whose landing
            // moved method_6032 off 20.0F.
            assertEquals(20.0F, player.method_6032(), clutch);
            command("clutchtrainer leave");
        }
    }

    @Test
    void boatBesideTheLandingWithinTheGraceIsAClutch() throws Exception {
        startHeld("boat", "easy");
        fallAndUse();
        tickUntil(() -> saw("Clutched!"), 100);

        command("clutchtrainer retry");
        awaitHold();
        player.seen.clear();
        tickUntil(player::method_24828, 300);
        // Waits two ticks less than the boat grace after touching ground, so the boat used on the
        // following tick still falls inside the grace; with a grace of 10 it is used 8 ticks after
        // landing.
        tick(ClutchType.BOAT.challenge(Difficulty.EASY).boatGraceTicks() - 2);
        assertEquals(20.0F, player.method_6032());
        assertTrue(player.useItem());
        tick(1);
        assertSaw("Clutched!");

        command("clutchtrainer retry");
        awaitHold();
        player.seen.clear();
        tickUntil(player::method_24828, 300);
        // Nothing is used this time: no miss is reported grace-1 ticks after landing, but one is
        // by grace+1 ticks, so the miss comes right at the grace boundary.
        tick(ClutchType.BOAT.challenge(Difficulty.EASY).boatGraceTicks() - 1);
        assertFalse(saw("Missed!"));
        tick(2);
        assertSaw("Missed!");
    }

    @Test
    void survivableLandingOnHayIsAClutch() throws Exception {
        startHeld("hay", "easy");
        fallAndUse();
        tickUntil(() -> saw("Clutched!"), 100);
        // Hay counts as a clutch even though method_6032 ends below 20, unlike the water, powder
        // snow and slime cases.
        assertTrue(player.method_6032() < 20.0F);
    }

    @Test
    void ladderSpotFacesItsWallAndALadderOnItIsAClutch() throws Exception {
        startHeld("ladder", "easy");
        class_1937 world = player.method_37908();
        class_2338 landing = DrillTest.landingBelow(ClutchType.LADDER.challenge(Difficulty.EASY).fallHeight());
        // Picks the horizontal direction whose method_10144 equals the player's method_36454;
        // orElseThrow fails the test if none matches.
        class_2350 facing = Arrays.stream(class_2350.values())
                .filter(d -> d.dy == 0 && d.method_10144() == player.method_36454()).findFirst().orElseThrow();
        // The wall is one block above the landing and one step in that direction, and the
        // method_26206 check is made on its face toward the player before the fall starts.
        class_2338 wall = landing.method_10086(1).method_10093(facing);
        assertTrue(world.method_8320(wall).method_26206(world, wall, facing.method_10153()), "wall at " + wall);
        fallAndUse();
        tickUntil(() -> saw("Clutched!"), 100);
        assertTrue(player.method_6101());
    }
}
