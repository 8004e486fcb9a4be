package net.minecraft.client.main;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.loader.ModLoader;
import net.minecraft.class_1661;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.class_4185;
import net.minecraft.server.MinecraftServer;

/**
 * The start of the stand-in game: the loader, the integrated server with a save folder, the
 * client and one player in the overworld. It takes the player's actions from standard input, one
 * a line, and prints all the player sees.
 */
public final class Main {
    public static final Map<String, Integer> KEYS = Map.of("C", 67, "R", 82, "SPACE", 32, "ESCAPE", 256);

    private Main() {}

    public static void main(String[] args) throws Exception {
        // The save folder and loader flag come from system properties and args is ignored, while
        // Minecraft's Main parses its options from args and starts no integrated server until a
        // world is opened.
        class_310 client = boot(Path.of(System.getProperty("save", "run")), !Boolean.getBoolean("loader.skipMain"));
        int[] shown = {0};
        client.input = line -> {
            boolean more = act(client, line);
            List<String> seen = client.field_1724.seen;
            seen.subList(shown[0], seen.size()).forEach(System.out::println);
            shown[0] = seen.size();
            return more;
        };
        client.method_1514();
        client.server.stop();
        System.out.println("Server stopped. " + status(client.field_1724));
    }

    /** Loads the mods (with or without their main entrypoints), starts the server and joins one player. */
    public static class_310 boot(Path saveDir, boolean withMain) throws IOException, ReflectiveOperationException {
        ModLoader.initialize(withMain);
        MinecraftServer server = new MinecraftServer(saveDir);
        server.start();
        class_310 client = new class_310(server);
        client.field_1724 = server.createPlayer("Player");
        server.connect(client.field_1724);
        return client;
    }

    /** Carries out one line of input; false for quit. */
    public static boolean act(class_310 client, String line) {
        class_3222 player = client.field_1724;
        String[] words = line.stripLeading().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "tab" -> System.out.println("suggestions: " + client.server.completeCommand(player, rest.substring(1)));
                case "key" -> {
                    client.pressKey(KEYS.getOrDefault(rest.toUpperCase(), -1));
                    client.tick();
                }
                case "click" -> click(client, rest);
                case "screen" -> System.out.println(screen(client));
                case "tick" -> {
                    for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) {
                        client.gameTick();
                    }
                }
                case "use" -> done(player.useItem(), "Nothing to use, or nothing in reach.");
                case "ride" -> done(player.ride(), "No boat in reach.");
                case "table" -> done(player.openTable(), "No crafting table in reach.");
                case "craft" -> done(player.currentScreenHandler != null && player.currentScreenHandler.craft(player),
                        "Can't craft: open a crafting table with five oak planks.");
                case "status" -> System.out.println(status(player));
                case "quit" -> {
                    return false;
                }
                default -> {
                    if (line.startsWith("/")) {
                        client.server.runCommand(player, line.substring(1));
                    } else if (!line.isBlank()) {
                        System.out.println("Unknown input: " + line);
                    }
                }
            }
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        }
        return true;
    }

    private static void done(boolean done, String otherwise) {
        if (!done) {
            System.out.println(otherwise);
        }
    }

    private static void click(class_310 client, String label) {
        if (client.field_1755 == null) {
            System.out.println("No screen is open.");
            return;
        }
        client.field_1755.buttons().stream().filter(b -> b.method_25369().getString().equals(label)).findFirst()
                .ifPresentOrElse(class_4185::method_25306, () -> System.out.println("No button \"" + label + "\"."));
    }

    /** Everything the open screen draws, a line each. */
    public static String screen(class_310 client) {
        if (client.field_1755 == null) {
            return "No screen is open.";
        }
        class_332 context = new class_332();
        client.field_1755.method_25394(context, 0, 0, 0);
        return String.join("\n", context.drawn);
    }

    public static String status(class_3222 player) {
        class_1661 inventory = player.method_31548();
        StringJoiner items = new StringJoiner(", ", "[", "]");
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (!inventory.method_5438(i).method_7960()) {
                items.add(i + ": " + inventory.method_5438(i));
            }
        }
        return "world " + player.method_37908().method_27983().method_29177() + ", position " + player.method_19538()
                + ", health " + player.method_6032() + ", game mode " + player.field_13974.method_14257()
                + ", fall distance " + player.field_6017 + ", selected slot " + inventory.field_7545
                + ", inventory " + items + (player.currentScreenHandler != null ? ", crafting table open" : "");
    }
}
