package net.minecraft;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for Minecraft 1.21.1's ServerPlayerEntity (class_3222). The host moves it each tick
 * (gravity, landing, fall damage) and carries out its actions: using the selected item, riding a
 * boat, opening and crafting in a crafting table.
 */
public class class_3222 extends class_1657 {
    private static final double REACH = 4.5;
    private static final double EYE_HEIGHT = 1.62;

    public final String name;
    public final class_3225 field_13974; // interactionManager
    public final class_3244 field_13987 = new class_3244(this); // networkHandler

    public class_3222(class_3218 world, class_243 pos, String name) {
        super(world, pos);
        this.name = name;
        this.field_13974 = new class_3225(world.method_8503().method_3790());
    }

    public boolean method_7336(class_1934 gameMode) {
        if (field_13974.gameMode == gameMode) {
            return false;
        }
        field_13974.gameMode = gameMode;
        return true;
    }

    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        if (target != world) {
            world.remove(this);
            target.spawn(this);
            world = target;
        }
        setPos(x, y, z);
        setRotation(yaw, pitch);
        onGround = false;
    }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Water, powder snow and climbable blocks stop a fall. */
    private static boolean stopsFall(class_2680 state) {
        return !state.method_26227().method_15769() || state.method_27852(class_2246.field_27879)
                || state.method_26164(class_3481.field_22414);
    }

    /**
     * One tick of movement for a player that is neither held, riding, nor at rest on the ground:
     * gravity 0.08 with drag 0.98, horizontal drag 0.91, landing on the first colliding block under
     * its feet. Nothing stops it sideways: the stand-in has no wall collisions.
     */
    public void tickMovement() {
        if (!method_5805() || noGravity || vehicle != null) {
            return;
        }
        class_2680 at = world.method_8320(method_24515());
        field_27857 = at.method_27852(class_2246.field_27879);
        if (stopsFall(at)) {
            velocity = class_243.field_1353;
            field_6017 = 0.0F;
            return;
        }
        if (onGround && velocity.method_1025(class_243.field_1353) == 0) {
            return;
        }
        double x = pos.field_1352 + velocity.field_1352;
        double z = pos.field_1350 + velocity.field_1350;
        double fromY = pos.field_1351;
        double toY = fromY + velocity.field_1351;
        velocity = new class_243(velocity.field_1352 * 0.91, (velocity.field_1351 - 0.08) * 0.98, velocity.field_1350 * 0.91);
        onGround = false;
        for (int y = (int) Math.ceil(fromY) - 1; y >= Math.floor(toY); y--) {
            class_2338 block = class_2338.ofFloored(x, y, z);
            class_2680 state = world.method_8320(block);
            if (stopsFall(state)) {
                setPos(x, Math.max(toY, y), z);
                field_27857 = state.method_27852(class_2246.field_27879);
                velocity = class_243.field_1353;
                field_6017 = 0.0F;
                return;
            }
            if (!state.method_26220(world, block).method_1110()) {
                land(x, y + 1, z, fromY, state);
                return;
            }
        }
        field_6017 += (float) Math.max(0, fromY - toY);
        setPos(x, toY, z);
    }

    /** Fall damage is ceil(fall distance - 3): none on slime, a fifth on hay. */
    private void land(double x, double y, double z, double fromY, class_2680 on) {
        float fall = field_6017 + (float) (fromY - y);
        setPos(x, y, z);
        onGround = true;
        velocity = class_243.field_1353;
        field_6017 = 0.0F;
        float multiplier = on.method_27852(class_2246.field_10030) ? 0.0F : on.method_27852(class_2246.field_10359) ? 0.2F : 1.0F;
        int damage = (int) Math.ceil((fall - 3.0F) * multiplier);
        if (damage > 0) {
            method_5643(class_1282.fall(), damage);
        }
    }

    private boolean inReach(class_243 point) {
        return pos.method_1019(new class_243(0, EYE_HEIGHT, 0)).method_1025(point) <= REACH * REACH;
    }

    /**
     * Uses the selected item on the ground under the player, or for a ladder on a wall beside the
     * block above that ground: places its block or spawns a boat. Out of reach it does nothing.
     */
    public boolean useItem() {
        class_1799 stack = method_31548().method_5438(method_31548().field_7545);
        if (stack.method_7960()) {
            return false;
        }
        class_2338 target = method_24515();
        while (target.method_10264() > class_1937.BOTTOM && world.method_8320(target.method_10074()).method_45474()) {
            target = target.method_10074();
        }
        class_243 face = new class_243(target.method_10263() + 0.5, target.method_10264(), target.method_10260() + 0.5);
        if (!inReach(face) || !world.method_8320(target).method_45474()) {
            return false;
        }
        class_1792 item = stack.getItem();
        if (item.boat) {
            world.spawn(new class_1690(world, face));
        } else if (item.places != class_2246.LADDER || hasWallBeside(target)) {
            world.method_8652(target, item.places.method_9564(), 3);
        } else {
            return false;
        }
        stack.decrement(1);
        return true;
    }

    private boolean hasWallBeside(class_2338 pos) {
        return Arrays.stream(class_2350.values()).filter(side -> side.dy == 0).anyMatch(side ->
                world.method_8320(pos.method_10093(side)).method_26206(world, pos.method_10093(side), side.method_10153()));
    }

    /** Rides the nearest boat in reach. */
    public boolean ride() {
        class_1690 boat = world.method_8390(class_1690.class, method_5829().method_1009(REACH, REACH, REACH), b -> inReach(b.method_19538()))
                .stream().min(Comparator.comparingDouble(b -> method_5707(b.method_19538()))).orElse(null);
        if (boat == null) {
            return false;
        }
        method_5804(boat);
        setPos(boat.method_19538().field_1352, boat.method_19538().field_1351, boat.method_19538().field_1350);
        velocity = class_243.field_1353;
        field_6017 = 0.0F;
        return true;
    }

    /** Opens the nearest crafting table in reach. */
    public boolean openTable() {
        class_2338 eye = class_2338.ofFloored(pos.field_1352, pos.field_1351 + EYE_HEIGHT, pos.field_1350);
        for (class_2338 at : class_2338.method_10097(eye.method_10069(-5, -5, -5), eye.method_10069(5, 5, 5))) {
            if (world.method_8320(at).method_27852(class_2246.field_9980) && inReach(class_243.method_24953(at))) {
                currentScreenHandler = new class_1714(class_3914.method_17392(world, at.method_10062()));
                return true;
            }
        }
        return false;
    }
}
