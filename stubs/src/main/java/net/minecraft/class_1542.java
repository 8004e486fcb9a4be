package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ItemEntity (class_1542): a dropped stack. */
public class class_1542 extends class_1297 {
    public class_1542(class_1937 world, class_243 pos) {
        super(world, pos, 0.25, 0.25);
    }
}
