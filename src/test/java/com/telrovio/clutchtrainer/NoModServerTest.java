/*
 * Boots the shared game with withMain false, so the client side of the mod talks to a server that
 * lacks it, and borrows GameTest's static helpers without extending it. Both start buttons must
 * post the not-installed line and leave the menu open. A jump in mid-air must add nothing to the
 * seen log.
 */
package com.telrovio.clutchtrainer;

import static com.telrovio.clutchtrainer.GameTest.click;
import static com.telrovio.clutchtrainer.GameTest.client;
import static com.telrovio.clutchtrainer.GameTest.key;
import static com.telrovio.clutchtrainer.GameTest.player;
import static com.telrovio.clutchtrainer.GameTest.server;
import static com.telrovio.clutchtrainer.GameTest.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The client with the mod on a server without it: the host leaves out the mod's main entrypoint. */
class NoModServerTest {

    @BeforeAll
    static void boot() throws Exception {
        GameTest.boot(false);
    }

    @Test
    void startButtonsRefuseLoudlyAndMidAirJumpsStaySilent() {
        key("C");
        click("Quick start: Water Bucket - Easy");
        click("★ Craft Boat Clutch [Impossible] ★");
        assertNotNull(client.field_1755);
        assertEquals(List.of("[chat] This server doesn't have Clutch Trainer installed.",
                "[chat] This server doesn't have Clutch Trainer installed."), player.seen);

        key("ESCAPE");
        // Puts the player at height 150 in the world from method_30002, so the jump happens off
        // the ground; the log must still hold only the two refusals.
        player.method_14251(server.method_30002(), 0.5, 150, 0.5, 0, 0);
        key("SPACE");
        tick(1);
        assertEquals(2, player.seen.size());
    }
}
