package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft 1.21.1's Text and MutableText (class_2561, class_5250) in one class: a
 * string piece, its formatting, and the texts appended to it.
 */
public class class_2561 {
    private final String content;
    private final List<class_124> formatting = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String content) {
        this.content = content;
    }

    public static class_2561 method_43470(String content) {
        return new class_2561(content);
    }

    public static class_2561 method_43473() {
        return new class_2561("");
    }

    public class_2561 method_27661() {
        class_2561 copy = new class_2561(content);
        copy.formatting.addAll(formatting);
        siblings.forEach(s -> copy.siblings.add(s.method_27661()));
        return copy;
    }

    public class_2561 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_2561 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_2561 method_27695(class_124... formats) {
        formatting.addAll(List.of(formats));
        return this;
    }

    /** The plain string: this piece and every appended one. */
    public String getString() {
        StringBuilder text = new StringBuilder(content);
        siblings.forEach(s -> text.append(s.getString()));
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
