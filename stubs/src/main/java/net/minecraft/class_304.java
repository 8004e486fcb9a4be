package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.21.1's KeyBinding (class_304): counts presses of its key. */
public class class_304 {
    /** Every binding the game knows: its own and those mods register. */
    public static final List<class_304> ALL = new ArrayList<>();

    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    /** A press of a key with no screen open counts on each binding of that key. */
    public static void press(int code) {
        ALL.stream().filter(b -> b.code == code).forEach(b -> b.timesPressed++);
    }

    /** Takes one press, if there is one. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode == code;
    }
}
