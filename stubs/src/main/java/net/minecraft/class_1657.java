package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.21.1's PlayerEntity (class_1657): inventory, hunger, screens, messages. */
public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final class_1702 hunger = new class_1702();
    /** The open crafting table, or null. */
    public class_1714 currentScreenHandler;
    /** Everything shown to the player: chat, action bar, titles, in order. */
    public final List<String> seen = new ArrayList<>();

    public class_1657(class_1937 world, class_243 pos) {
        super(world, pos, 0.6, 1.8);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1702 method_7344() {
        return hunger;
    }

    public void method_7346() {
        currentScreenHandler = null;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        seen.add((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
