/*
 * Plays the Craft Boat Clutch scene through the GameTest helpers (keys, menu clicks, ticks, chat
 * and action-bar checks) and checks its setup, the countdown push, the longer table reach, a
 * clutch, both kinds of restart and the cleanup after them. A third test checks that outside a
 * scene the table screen closes when the player is moved from 7 to 9 blocks away. The AfterEach
 * hook sends the leave command so that no test starts inside a scene.
 */
package com.telrovio.clutchtrainer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrovio.clutchtrainer.training.TrainingManager;

import net.minecraft.class_1690;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SceneTest extends GameTest {
    /**
     * Half a block above the table block at y 120; the falling player's y is compared against this
     * height.
     */
    static final double TABLE_Y = 120.5;

    @AfterEach
    void stopTraining() throws Exception {
        command("clutchtrainer leave");
    }

    static void startScene() {
        key("C");
        click("★ Craft Boat Clutch [Impossible] ★");
        // One tick lets the scene be set up before the first assertions run.
        tick(1);
    }

    /**
     * Reads the player's current world, so it only checks the scene after the player has been
     * moved into it.
     */
    static boolean isAt(int x, int y, int z, class_2248 block) {
        return player.method_37908().method_8320(new class_2338(x, y, z)).method_27852(block);
    }

    @Test
    void sceneIsBuiltWithItsLoadoutAndPushesThePlayerOffAfterTheCountdown() {
        startScene();
        assertNull(client.field_1755);
        assertSaw("[chat] Famous Clutch: Craft Boat Clutch");
        assertSaw("[chat] Open the table on the lower tower mid-fall, craft a boat, place it!");
        assertEquals(TrainingManager.SCENES_WORLD, player.method_37908().method_27983());
        assertEquals(new class_243(0.5, 165, 0.5).toString(), player.method_19538().toString());
        assertEquals("5 oak_planks", player.method_31548().method_5438(12).toString());
        assertTrue(isAt(0, 164, 1, class_2246.field_10161) && isAt(0, 90, 0, class_2246.field_10446)
                && isAt(8, 120, 0, class_2246.field_9980) && isAt(9, 120, 1, class_2246.field_10161)
                && isAt(9, 120, 0, class_2246.field_10124) && isAt(10, 64, -3, class_2246.field_10446)
                && isAt(5, 63, 5, class_2246.field_10566) && isAt(41, 64, 0, class_2246.field_10124));

        // startScene already ticked once, so after ten ticks in all x is still 0.5. Two more ticks
        // push x past 0.5 and y above 165, so the push is both sideways and upward.
        tick(9);
        assertEquals(0.5, player.method_19538().field_1352);
        tick(2);
        assertTrue(player.method_19538().field_1352 > 0.5 && player.method_23318() > 165);
    }

    @Test
    void tableCraftedBoatRiddenIsAClutchAndAMissOrRRestarts() throws Exception {
        startScene();
        // Waits until y drops below 122.5, two blocks above the table, then opens the table and
        // crafts.
        tickUntil(() -> player.method_23318() < TABLE_Y + 2, 200);
        assertTrue(player.openTable());
        assertTrue(player.currentScreenHandler.craft(player));
        tickUntil(() -> player.method_23318() < TABLE_Y - 24, 50);
        assertNotNull(player.currentScreenHandler, "a scene keeps the table usable out to 32 blocks");
        tickUntil(() -> player.currentScreenHandler == null, 50);
        // A squared distance above 900 means the screen stayed open until the player was more than
        // 30 blocks from the table's centre.
        assertTrue(player.method_5707(new class_243(8.5, TABLE_Y, 0.5)) > 30 * 30);
        // Retries the use on each tick until it succeeds, for up to 100 ticks.
        tickUntil(player::useItem, 100);
        assertTrue(player.ride());
        tick(1);
        assertSaw("[action bar] Clutched! Press R to go again.");

        key("R");
        tick(1);
        assertSaw("[action bar] Craft Boat Clutch  |  attempt 2");
        assertEquals(165, player.method_23318());
        assertEquals("5 oak_planks", player.method_31548().method_5438(12).toString());
        // No key is pressed here, so attempt 3 only starts if the scene restarts on its own after
        // the miss.
        tickUntil(() -> saw("attempt 3"), 300);
        // No class_1690 entity may remain near (0, 64, 0) after the restarts.
        assertEquals(0, player.method_37908().method_8390(class_1690.class,
                new net.minecraft.class_238(new class_2338(0, 64, 0)).method_1009(20, 20, 20), b -> true).size());
    }

    @Test
    void outsideASceneTheVanillaEightBlocksHold() {
        class_1937 world = player.method_37908();
        class_2338 table = player.method_24515().method_10069(2, 0, 0);
        world.method_8652(table, class_2246.field_9980.method_9564(), 3);
        assertTrue(player.openTable());
        // The table's block corner plus 7.5 puts the player 7 blocks from its centre, still in
        // reach. The second move, plus 9.5, puts them 9 blocks away, and the screen closes.
        player.method_14251(server.method_30002(), table.method_10263() + 7.5, table.method_10264(), table.method_10260() + 0.5, 0, 0);
        tick(1);
        assertNotNull(player.currentScreenHandler);
        player.method_14251(server.method_30002(), table.method_10263() + 9.5, table.method_10264(), table.method_10260() + 0.5, 0, 0);
        tick(1);
        assertNull(player.currentScreenHandler);
    }
}
