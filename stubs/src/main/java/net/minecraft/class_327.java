package net.minecraft;

/** Stand-in for Minecraft 1.21.1's TextRenderer (class_327): 6 px a character. */
public class class_327 {
    public int method_27525(class_2561 text) {
        return text.getString().length() * 6;
    }
}
