package net.minecraft;

/** Stand-in for Minecraft 1.21.1's FallingBlockEntity (class_1540). */
public class class_1540 extends class_1297 {
    public class_1540(class_1937 world, class_243 pos) {
        super(world, pos, 0.98, 0.98);
    }
}
