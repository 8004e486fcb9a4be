package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.21.1's DrawContext (class_332): records every text and item drawn, with its position. */
public class class_332 {
    private final class_4587 matrices = new class_4587();
    public final List<String> drawn = new ArrayList<>();

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.method_27525(text) / 2, y, color);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        // Records a line instead of drawing and ignores color, unlike Minecraft's DrawContext.
        drawn.add("text \"" + text.getString() + "\" at " + matrices.place(x, y));
        return x + renderer.method_27525(text);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        drawn.add("item " + stack.getItem() + " at " + matrices.place(x, y));
    }
}
