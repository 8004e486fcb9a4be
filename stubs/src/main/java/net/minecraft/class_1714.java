package net.minecraft;

/** Stand-in for Minecraft 1.21.1's CraftingScreenHandler (class_1714): an open crafting table. */
public class class_1714 {
    private final class_3914 field_7799; // context

    public class_1714(class_3914 context) {
        this.field_7799 = context;
    }

    /** The vanilla check: the table is still there and within 8 blocks. */
    public boolean method_7597(class_1657 player) {
        return field_7799.method_17396((world, pos) -> world.method_8320(pos).method_27852(class_2246.field_9980)
                && player.method_5707(class_243.method_24953(pos)) <= 64.0, true);
    }

    /** Five oak planks craft one oak boat, which goes to the selected slot if it is free. */
    public boolean craft(class_1657 player) {
        class_1661 inventory = player.method_31548();
        int planks = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            planks += stack.getItem() == class_1802.field_8118 ? stack.getCount() : 0;
        }
        if (planks < 5) {
            return false;
        }
        int needed = 5;
        for (int i = 0; i < inventory.method_5439() && needed > 0; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.getItem() == class_1802.field_8118) {
                int taken = Math.min(needed, stack.getCount());
                stack.decrement(taken);
                needed -= taken;
            }
        }
        int slot = inventory.field_7545;
        for (int i = 0; !inventory.method_5438(slot).method_7960() && i < inventory.method_5439(); i++) {
            slot = i;
        }
        inventory.method_5447(slot, new class_1799(class_1802.field_8533));
        return true;
    }
}
