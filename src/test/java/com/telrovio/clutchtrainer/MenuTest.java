/*
 * Walks the clutch menu on the booted client through key C and button clicks, reading button
 * labels and the screen dump from Main.screen. It covers both steps, marking the picked
 * difficulty, starting, quick start remembering the last pick, going back, closing with C and
 * leaving training.
 */
package com.telrovio.clutchtrainer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrovio.clutchtrainer.client.ClutchTrainerScreen;

import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class MenuTest extends GameTest {

    /**
     * Button labels in screen order, as displayed text.
     */
    static List<String> labels() {
        return client.field_1755.buttons().stream().map(b -> b.method_25369().getString()).toList();
    }

    @Test
    void menuPicksAClutchAndDifficultyAndStartsIt() throws Exception {
        key("C");
        assertTrue(client.field_1755 instanceof ClutchTrainerScreen);
        assertEquals(List.of("Water Bucket", "Boat", "Powder Snow", "Slime", "Hay Bale", "Ladder", "Random",
                "★ Craft Boat Clutch [Impossible] ★", "Quick start: Water Bucket - Easy",
                "New spot (R)", "Leave training", "Close"), labels());
        String page = Main.screen(client);
        assertTrue(page.contains("text \"Step 1 of 2 - Choose a clutch\""), page);
        assertTrue(page.contains("item oak_boat at 183,71") && page.contains("text \"?\" at 189,123"), page);

        click("Boat");
        // Boat's difficulty page shows fall heights, and the current pick is wrapped in "> <";
        // Easy is marked before any click.
        assertEquals(List.of("> Easy - 25 blocks <", "Medium - 35 blocks", "Hard - 55 blocks",
                "START CHALLENGE", "< Back", "Close"), labels());
        assertTrue(Main.screen(client).contains("Step 2 of 2 - Choose difficulty"));
        click("Hard - 55 blocks");
        assertEquals(List.of("Easy - 25 blocks", "Medium - 35 blocks", "> Hard - 55 blocks <"), labels().subList(0, 3));
        click("START CHALLENGE");
        assertNull(client.field_1755);
        tick(1);
        assertSaw("[chat] Clutch Trainer: Boat - Hard");

        key("C");
        // Quick start now names the last started pick, and Random's page keeps Hard marked,
        // without block counts.
        assertTrue(labels().contains("Quick start: Boat - Hard"));
        click("Random");
        assertEquals(List.of("Easy", "Medium", "> Hard <"), labels().subList(0, 3));
        // Back returns to step 1, which lists Leave training while a session runs; pressing C
        // there closes the menu.
        click("< Back");
        assertTrue(labels().contains("Leave training"));
        key("C");
        assertNull(client.field_1755);

        key("C");
        click("Leave training");
        assertNull(client.field_1755);
        tick(1);
        assertSaw("[chat] Clutch Trainer cancelled.");
    }
}
