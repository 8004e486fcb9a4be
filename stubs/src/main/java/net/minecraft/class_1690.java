package net.minecraft;

/** Stand-in for Minecraft 1.21.1's BoatEntity (class_1690). */
public class class_1690 extends class_1297 {
    public class_1690(class_1937 world, class_243 pos) {
        super(world, pos, 1.375, 0.5625);
    }
}
