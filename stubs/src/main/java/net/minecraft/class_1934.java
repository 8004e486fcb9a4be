package net.minecraft;

/** Stand-in for Minecraft 1.21.1's GameMode (class_1934). */
public enum class_1934 {
    field_9215("survival"), // SURVIVAL
    field_9220("creative"); // CREATIVE

    private final String name;

    class_1934(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
