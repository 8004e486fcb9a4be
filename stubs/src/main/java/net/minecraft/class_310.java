package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft 1.21.1's MinecraftClient (class_310): its player is the integrated server's player. */
public class class_310 {
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;
    private static class_310 instance;

    public final MinecraftServer server;
    public class_3222 field_1724; // player
    public final class_315 field_1690 = new class_315(); // options
    public class_437 field_1755; // currentScreen
    /** Handles one line of input in the client's loop; false ends the loop. */
    public Predicate<String> input = line -> false;

    public class_310(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** The client's loop: one input line at a time, until input says stop or runs out. */
    public void method_1514() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
            for (String line = in.readLine(); line != null && input.test(line); line = in.readLine()) {
                // next line
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A key press goes to the open screen; with none, it counts on each binding of that key. */
    public void pressKey(int keyCode) {
        if (field_1755 != null) {
            field_1755.method_25404(keyCode, 0, 0);
        } else {
            class_304.press(keyCode);
        }
    }

    /** The client's tick, which handles the key presses counted since the last one. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One game tick: the server's, then the client's. */
    public void gameTick() {
        server.method_3748(() -> true);
        tick();
    }
}
