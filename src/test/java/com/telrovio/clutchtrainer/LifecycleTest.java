/*
 * Checks how sessions behave outside a normal drill: mob and lethal damage while training,
 * disconnect and server stop, and a player joining the training world without a session. It also
 * covers old training terrain cleared on server start, missing worlds and the clamp in
 * SavedPlayerState.restore. Some tests make their own MinecraftServer on the shared save folder,
 * or extra players beside the booted one.
 */
package com.telrovio.clutchtrainer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrovio.clutchtrainer.training.SavedPlayerState;
import com.telrovio.clutchtrainer.training.TrainingManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LifecycleTest extends GameTest {

    @AfterEach
    void stopTraining() throws Exception {
        command("clutchtrainer leave");
    }

    @Test
    void trainingRefusesMobDamageAndTurnsADeathIntoAMiss() throws Exception {
        // A source tied to a fresh class_1309 acts as the mob hit; outside training it lands and
        // lowers method_6032 by exactly 2.
        class_1309 mob = new class_1309(player.method_37908(), player.method_19538(), 0.6, 1.8);
        class_1282 bite = new class_1282(mob, Set.of());
        float health = player.method_6032();
        assertTrue(player.method_5643(bite, 2.0F));
        assertEquals(health - 2.0F, player.method_6032());
        startHeld("slime", "easy");
        // Inside a session the same hit is refused and the value is back at 20.
        assertFalse(player.method_5643(bite, 2.0F));
        assertEquals(20.0F, player.method_6032());
        tickUntil(() -> !player.hasNoGravity(), 100);
        // A source with no entity dealing 50, more than the 20 the player holds, leaves the player
        // alive, and one tick later the drill reports a miss.
        player.method_5643(new class_1282(null, Set.of()), 50.0F);
        assertTrue(player.method_5805());
        tick(1);
        assertSaw("[chat] Missed!");
    }

    @Test
    void disconnectAndServerStopRestoreThePlayer() throws Exception {
        class_243 home = player.method_19538();
        // A second player runs its own session. Disconnecting it sends only it back to OVERWORLD,
        // and stopping the server then restores the booted player's world, position and empty slot
        // 0.
        class_3222 other = server.createPlayer("Other");
        server.connect(other);
        server.runCommand(other, "clutchtrainer start water easy");
        startHeld("hay", "easy");
        tickUntil(other::hasNoGravity, 2000);
        server.disconnect(other);
        assertEquals(class_1937.OVERWORLD, other.method_37908().method_27983());
        server.stop();
        assertEquals(class_1937.OVERWORLD, player.method_37908().method_27983());
        assertEquals(home.toString(), player.method_19538().toString());
        assertTrue(player.method_31548().method_5438(0).method_7960());
    }

    @Test
    void playerJoiningInATrainingWorldWithoutASessionIsSentToSpawn() {
        // Joiner is made directly in the training world in field_9220 with no session; one tick
        // after connecting it is in OVERWORLD in field_9215 with exactly one chat line.
        class_3222 joiner = new class_3222(server.method_3847(TrainingManager.TRAINING_WORLD), new class_243(0.5, 200, 0.5), "Joiner");
        joiner.method_7336(class_1934.field_9220);
        server.connect(joiner);
        tick(1);
        assertEquals(class_1937.OVERWORLD, joiner.method_37908().method_27983());
        assertEquals(class_1934.field_9215, joiner.field_13974.method_14257());
        assertEquals(List.of("[chat] Clutch Trainer: you were returned to spawn."), joiner.seen);
    }

    @Test
    void serverStartClearsTheTrainingWorldsOldTerrain() throws Exception {
        // Fakes a leftover region file, a scenes folder and a level.dat; a fresh server start on
        // the same save removes both mod folders but keeps level.dat.
        Path training = save.resolve("dimensions/clutchtrainer/training/region");
        Path scenes = save.resolve("dimensions/clutchtrainer/scenes");
        Files.createDirectories(training);
        Files.createDirectories(scenes);
        Files.writeString(training.resolve("r.0.0.mca"), "old terrain");
        Files.writeString(save.resolve("level.dat"), "kept");
        new MinecraftServer(save).start();
        assertFalse(Files.exists(save.resolve("dimensions/clutchtrainer/training")));
        assertFalse(Files.exists(scenes));
        assertTrue(Files.exists(save.resolve("level.dat")));
    }

    @Test
    void missingWorldsGiveTheirMessageAndStartNothing() throws Exception {
        // With both mod worlds unloaded, start and scene start each fail with their own line, and
        // retry then finds no session to act on.
        MinecraftServer bare = new MinecraftServer(save);
        bare.start();
        bare.unloadWorld(TrainingManager.TRAINING_WORLD);
        bare.unloadWorld(TrainingManager.SCENES_WORLD);
        class_3222 lone = bare.createPlayer("Lone");
        bare.connect(lone);
        bare.runCommand(lone, "clutchtrainer start water easy");
        TrainingManager.startByChoice(lone, "scene:craft_boat_clutch", "");
        bare.runCommand(lone, "clutchtrainer retry");
        assertEquals(List.of("[chat] The Clutch Training world is missing. Create a new world and try again.",
                "[chat] The Famous Clutches world is missing. Create a new world and try again.",
                "[action bar] You're not training. Press C to pick a clutch."), lone.seen);
    }

    @Test
    void restoredHealthIsClampedBetweenOneAndTheMaximum() {
        // Each pair is the stored value then the expected result: 0 rises to 1, 25 drops to the 20
        // passed as the maximum, and 7.5 is kept.
        for (float[] health : new float[][] {{0.0F, 1.0F}, {25.0F, 20.0F}, {7.5F, 7.5F}}) {
            new SavedPlayerState(class_1937.OVERWORLD, player.method_19538(), 0, 0, class_1934.field_9215, List.of(), 0,
                    health[0], 20, 5.0F, List.of()).restore(player);
            assertEquals(health[1], player.method_6032());
        }
    }
}
