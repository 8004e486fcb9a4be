package net.minecraft;

import static net.minecraft.class_2248.COLLIDES;
import static net.minecraft.class_2248.FLUID;
import static net.minecraft.class_2248.REPLACEABLE;
import static net.minecraft.class_2248.SOLID;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.21.1's Blocks (class_2246): the blocks the mod, the terrain and the clutches use. */
public final class class_2246 {
    private class_2246() {}

    private static final Map<String, class_2248> BY_ID = new HashMap<>();

    public static final class_2248 field_10124 = add("air", REPLACEABLE); // AIR
    public static final class_2248 STONE = add("stone", SOLID | COLLIDES);
    public static final class_2248 field_10566 = add("dirt", SOLID | COLLIDES); // DIRT
    public static final class_2248 field_10219 = add("grass_block", SOLID | COLLIDES); // GRASS_BLOCK
    public static final class_2248 WATER = add("water", FLUID | REPLACEABLE);
    public static final class_2248 field_10445 = add("cobblestone", SOLID | COLLIDES); // COBBLESTONE
    public static final class_2248 field_10446 = add("white_wool", SOLID | COLLIDES); // WHITE_WOOL
    public static final class_2248 field_10161 = add("oak_planks", SOLID | COLLIDES); // OAK_PLANKS
    public static final class_2248 field_9980 = add("crafting_table", SOLID | COLLIDES); // CRAFTING_TABLE
    public static final class_2248 field_10359 = add("hay_block", SOLID | COLLIDES); // HAY_BLOCK
    public static final class_2248 field_10030 = add("slime_block", SOLID | COLLIDES); // SLIME_BLOCK
    public static final class_2248 field_21211 = add("honey_block", SOLID | COLLIDES); // HONEY_BLOCK
    public static final class_2248 field_10092 = add("magma_block", SOLID | COLLIDES); // MAGMA_BLOCK
    public static final class_2248 field_27879 = add("powder_snow", 0); // POWDER_SNOW
    public static final class_2248 field_10343 = add("cobweb", 0); // COBWEB
    public static final class_2248 field_16999 = add("sweet_berry_bush", 0); // SWEET_BERRY_BUSH
    public static final class_2248 field_10036 = add("fire", REPLACEABLE); // FIRE
    public static final class_2248 field_10029 = add("cactus", COLLIDES); // CACTUS
    public static final class_2248 field_17350 = add("campfire", COLLIDES); // CAMPFIRE
    public static final class_2248 field_23860 = add("soul_campfire", COLLIDES); // SOUL_CAMPFIRE
    public static final class_2248 field_28048 = add("pointed_dripstone", COLLIDES); // POINTED_DRIPSTONE
    public static final class_2248 LADDER = add("ladder", COLLIDES, class_3481.field_22414);
    public static final class_2248 OAK_LEAVES = add("oak_leaves", SOLID | COLLIDES, class_3481.field_15503);
    /**
     * Each block here has a single state, whereas in Minecraft a bed or ladder has many, for
     * example by facing.
     */
    public static final class_2248 RED_BED = add("red_bed", COLLIDES, class_3481.field_16443);

    @SafeVarargs
    private static class_2248 add(String id, int flags, class_6862<class_2248>... tags) {
        class_2248 block = new class_2248(id, flags, tags);
        BY_ID.put("minecraft:" + id, block);
        return block;
    }

    /** A block by its id, "minecraft:stone"; null when there is none. */
    public static class_2248 byId(String id) {
        // Minecraft's Blocks has no such lookup, and its block registry gives air for an unknown
        // id instead of null.
        return BY_ID.get(id);
    }
}
