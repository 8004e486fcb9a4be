package net.minecraft;

/** Stand-in for Minecraft 1.21.1's BlockTags (class_3481): the block tags the mod reads. */
public final class class_3481 {
    private class_3481() {}

    public static final class_6862<class_2248> field_15503 = new class_6862<>(class_2960.parse("leaves")); // LEAVES
    public static final class_6862<class_2248> field_16443 = new class_6862<>(class_2960.parse("beds")); // BEDS
    public static final class_6862<class_2248> field_22414 = new class_6862<>(class_2960.parse("climbable")); // CLIMBABLE
}
