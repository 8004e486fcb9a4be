package net.minecraft;

/** Stand-in for Minecraft 1.21.1's StatusEffectInstance (class_1293): an effect and its duration. */
public class class_1293 {
    public final String effect;
    public final int duration;

    public class_1293(String effect, int duration) {
        this.effect = effect;
        this.duration = duration;
    }

    public class_1293(class_1293 other) {
        this(other.effect, other.duration);
    }

    @Override
    public String toString() {
        return effect + " " + duration;
    }
}
