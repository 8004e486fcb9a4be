package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's ServerPlayNetworkHandler (class_3244): the packets reach the
 * player's screen at once (titles and subtitles are shown), and teleports move the player.
 */
public class class_3244 {
    public final class_3222 field_14140; // player

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    public void method_14364(class_2596 packet) {
        if (packet instanceof class_5904 title) {
            field_14140.seen.add("[title] " + title.text().getString());
        } else if (packet instanceof class_5903 subtitle) {
            field_14140.seen.add("[subtitle] " + subtitle.text().getString());
        } else if (packet instanceof class_2735 slot) {
            field_14140.method_31548().field_7545 = slot.slot();
        }
    }

    public void method_14363(double x, double y, double z, float yaw, float pitch) {
        field_14140.setPos(x, y, z);
        field_14140.setRotation(yaw, pitch);
    }
}
