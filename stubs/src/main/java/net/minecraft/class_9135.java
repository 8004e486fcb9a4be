package net.minecraft;

/** Stand-in for Minecraft 1.21.1's PacketCodecs (class_9135). */
public final class class_9135 {
    private class_9135() {}

    /**
     * Sets no length limit, unlike Minecraft's STRING.
     */
    public static final class_9139<class_9129, String> field_48554 = new class_9139<>() { // STRING
        @Override
        public String decode(class_9129 buf) {
            return buf.readString();
        }

        @Override
        public void encode(class_9129 buf, String value) {
            buf.writeString(value);
        }
    };
}
