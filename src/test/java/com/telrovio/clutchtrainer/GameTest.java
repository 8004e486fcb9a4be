package com.telrovio.clutchtrainer;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Boots the game with the mod the way the start does (loader, mixins, entrypoints, server, client,
 * one player) once per test class, and acts as that player.
 */
abstract class GameTest {
    static class_310 client;
    static MinecraftServer server;
    static class_3222 player;
    static Path save;

    @BeforeAll
    static void boot() throws Exception {
        boot(true);
    }

    static void boot(boolean withMain) throws Exception {
        save = Files.createTempDirectory("clutchtrainer-save");
        client = Main.boot(save, withMain);
        server = client.server;
        player = client.field_1724;
    }

    @BeforeEach
    void forgetSeen() {
        player.seen.clear();
    }

    static void command(String command) throws CommandSyntaxException {
        server.runCommand(player, command);
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            client.gameTick();
        }
    }

    static void key(String name) {
        client.pressKey(Main.KEYS.get(name));
        client.tick();
    }

    static void click(String label) {
        client.field_1755.buttons().stream().filter(b -> b.method_25369().getString().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + label)).method_25306();
    }

    /** Ticks until the condition holds, failing after max ticks. */
    static void tickUntil(BooleanSupplier condition, int max) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == max) {
                fail("gave up after " + max + " ticks; saw " + player.seen);
            }
            client.gameTick();
        }
    }

    static boolean saw(String text) {
        return player.seen.stream().anyMatch(s -> s.contains(text));
    }

    static void assertSaw(String text) {
        assertTrue(saw(text), () -> "expected \"" + text + "\" in " + player.seen);
    }

    /** Starts a drill by command and waits until the player is held at its spot. */
    static void startHeld(String clutch, String difficulty) throws CommandSyntaxException {
        command("clutchtrainer start " + clutch + " " + difficulty);
        awaitHold();
    }

    static void awaitHold() {
        tickUntil(() -> player.hasNoGravity(), 2000);
    }

    /** Waits for the release, then falls until the selected item can be used on the ground. */
    static void fallAndUse() {
        tickUntil(() -> !player.hasNoGravity(), 200);
        tickUntil(player::useItem, 400);
    }

    static class_1799 selected() {
        return player.method_31548().method_5438(player.method_31548().field_7545);
    }

    static List<String> seenSince(int index) {
        return List.copyOf(player.seen.subList(index, player.seen.size()));
    }
}
