package net.minecraft;

import java.util.Arrays;

/** Stand-in for Minecraft 1.21.1's PlayerInventory (class_1661): 41 slots and the selected one. */
public class class_1661 {
    private final class_1799[] stacks = new class_1799[41];
    public int field_7545; // selectedSlot

    public class_1661() {
        method_5448();
    }

    public int method_5439() {
        return stacks.length;
    }

    /**
     * A slot of 41 or above throws here, where the game returns an empty stack.
     */
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    public void method_5448() {
        Arrays.fill(stacks, class_1799.field_8037);
    }
}
