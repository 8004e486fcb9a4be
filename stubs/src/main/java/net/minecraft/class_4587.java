package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for Minecraft 1.21.1's MatrixStack (class_4587): translation and scale only. */
public class class_4587 {
    /** x, y and scale of each pushed entry; the last is the current one. */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[] {0, 0, 1});
    }

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        float[] top = stack.peek();
        top[0] += x * top[2];
        top[1] += y * top[2];
    }

    public void method_22905(float x, float y, float z) {
        stack.peek()[2] *= x;
    }

    /** Where a point drawn at x, y lands on the screen, and at what scale. */
    public String place(int x, int y) {
        float[] top = stack.peek();
        return Math.round(top[0] + x * top[2]) + "," + Math.round(top[1] + y * top[2]) + (top[2] == 1 ? "" : " x" + top[2]);
    }
}
