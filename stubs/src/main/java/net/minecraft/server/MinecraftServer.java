package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Stand-in for Minecraft 1.21.1's integrated server: a save folder, the worlds made at start from
 * the dimension files on the class path, the players, the command dispatcher and the tick.
 */
public class MinecraftServer {
    private final Path saveDir;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int ticks;

    public MinecraftServer(Path saveDir) {
        this.saveDir = saveDir;
    }

    public void start() {
        // Passes null for the registry access and the environment, both of which Fabric always
        // supplies to this callback.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        method_3735();
    }

    /** Makes the overworld, then one world per data/namespace/dimension/name.json. */
    protected void method_3735() {
        worlds.put(class_1937.OVERWORLD, new class_3218(this, class_1937.OVERWORLD, new class_2794(true, List.of())));
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                        // opened by an earlier start
                    }
                }
                Path data = Path.of(uri);
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path file : files.filter(f -> f.getNameCount() - data.getNameCount() == 3
                            && f.getParent().getFileName().toString().equals("dimension")
                            && f.getFileName().toString().endsWith(".json")).toList()) {
                        loadDimension(file, data.relativize(file).getName(0).toString());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private void loadDimension(Path file, String namespace) throws IOException {
        String name = file.getFileName().toString().replace(".json", "");
        JsonObject generator;
        try (Reader reader = Files.newBufferedReader(file)) {
            generator = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("generator");
        }
        List<class_2680> layers = new ArrayList<>();
        if (generator.get("type").getAsString().equals("minecraft:flat")) {
            for (JsonElement layer : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
                class_2680 state = class_2246.byId(layer.getAsJsonObject().get("block").getAsString()).method_9564();
                layers.addAll(Collections.nCopies(layer.getAsJsonObject().get("height").getAsInt(), state));
            }
        }
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655(namespace, name));
        boolean noise = generator.get("type").getAsString().equals("minecraft:noise");
        worlds.put(key, new class_3218(this, key, new class_2794(noise, layers)));
    }

    /** Drops a world, as when a save lacks it. */
    public void unloadWorld(class_5321<class_1937> key) {
        worlds.remove(key);
    }

    /** A new player at the overworld's spawn. */
    public class_3222 createPlayer(String name) {
        class_3218 overworld = method_30002();
        var spawn = overworld.method_43126();
        return new class_3222(overworld, new class_243(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5), name);
    }

    public void connect(class_3222 player) {
        playerManager.method_14571().add(player);
        ((class_1937) player.method_37908()).spawn(player);
        // The packet sender is null here, where Fabric always passes one.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, this);
    }

    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        playerManager.method_14571().remove(player);
        player.method_31472();
    }

    /** Players move, open crafting tables are checked, client packets are handled, then END_SERVER_TICK. */
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        // shouldKeepTicking is ignored and START_SERVER_TICK is never fired, unlike Minecraft's
        // server tick.
        ticks++;
        for (class_3222 player : List.copyOf(playerManager.method_14571())) {
            player.tickMovement();
            if (player.currentScreenHandler != null && !player.currentScreenHandler.method_7597(player)) {
                player.method_7346();
            }
        }
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stop() {
        // Fires only SERVER_STOPPING: SERVER_STOPPED never follows, and no world is saved and no
        // player is disconnected.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
    }

    /** Runs a task on the server thread during the next tick. */
    public void execute(Runnable task) {
        // Always queues, even on the server thread, where Minecraft's executor runs the task at
        // once.
        tasks.add(task);
    }

    public int runCommand(class_3222 player, String command) throws CommandSyntaxException {
        // A syntax error reaches the caller as an exception, where Minecraft's command manager
        // catches it and sends the message to the command's source.
        return dispatcher.execute(command, new class_2168(player));
    }

    public List<String> completeCommand(class_3222 player, String partial) throws CommandSyntaxException {
        return dispatcher.complete(partial, new class_2168(player));
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }

    public class_1934 method_3790() {
        return class_1934.field_9215;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.OVERWORLD);
    }

    public Path method_27050(class_5218 path) {
        return saveDir.resolve(path.relativePath()).normalize();
    }
}
