package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Items (class_1802): the items the mod hands out. */
public final class class_1802 {
    private class_1802() {}

    public static final class_1792 field_8705 = new class_1792("water_bucket", class_2246.WATER, false); // WATER_BUCKET
    public static final class_1792 field_8533 = new class_1792("oak_boat", null, true); // OAK_BOAT
    public static final class_1792 field_27876 = new class_1792("powder_snow_bucket", class_2246.field_27879, false); // POWDER_SNOW_BUCKET
    public static final class_1792 field_8828 = new class_1792("slime_block", class_2246.field_10030, false); // SLIME_BLOCK
    public static final class_1792 field_17528 = new class_1792("hay_block", class_2246.field_10359, false); // HAY_BLOCK
    public static final class_1792 field_8121 = new class_1792("ladder", class_2246.LADDER, false); // LADDER
    public static final class_1792 field_8118 = new class_1792("oak_planks", class_2246.field_10161, false); // OAK_PLANKS
}
