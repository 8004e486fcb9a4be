package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft 1.21.1's Entity (class_1297): position, box, velocity, riding and removal. */
public class class_1297 {
    protected class_1937 world;
    protected class_243 pos;
    protected class_243 velocity = class_243.field_1353;
    protected float yaw;
    protected float pitch;
    public float field_6017; // fallDistance
    public boolean field_6037; // velocityModified
    public boolean field_27857; // inPowderSnow
    protected boolean onGround;
    protected boolean noGravity;
    protected boolean removed;
    protected class_1297 vehicle;
    private final UUID uuid = UUID.randomUUID();
    private final double width;
    private final double height;

    public class_1297(class_1937 world, class_243 pos, double width, double height) {
        this.world = world;
        this.pos = pos;
        this.width = width;
        this.height = height;
    }

    public class_243 method_19538() {
        return pos;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public void setPos(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public class_238 method_5829() {
        return new class_238(pos.field_1352 - width / 2, pos.field_1351, pos.field_1350 - width / 2,
                pos.field_1352 + width / 2, pos.field_1351 + height, pos.field_1350 + width / 2);
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public double method_5707(class_243 point) {
        return pos.method_1025(point);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean hasNoGravity() {
        return noGravity;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /**
     * Always succeeds and only records the vehicle, whereas Minecraft's startRiding can return
     * false and also adds this entity to the vehicle's passengers.
     */
    public boolean method_5804(class_1297 vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    /**
     * Only clears the vehicle; the vehicle's passengers are not touched.
     */
    public void method_5848() {
        vehicle = null;
    }

    /** Nothing burns in the stand-in world, so there is no fire to put out. */
    public void method_5646() {
    }

    public boolean method_5799() {
        return !world.method_8320(method_24515()).method_26227().method_15769();
    }

    public void method_31472() {
        removed = true;
        world.remove(this);
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_5805() {
        return !removed;
    }
}
