package net.fabricmc.fabric.api.tag.convention.v2;

import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_6862;

/** Stand-in for Fabric API's ConventionalBiomeTags: the biome tags the mod reads. */
public final class ConventionalBiomeTags {
    private ConventionalBiomeTags() {}

    public static final class_6862<class_1959> IS_OCEAN = tag("is_ocean");
    public static final class_6862<class_1959> IS_RIVER = tag("is_river");
    public static final class_6862<class_1959> IS_BEACH = tag("is_beach");
    public static final class_6862<class_1959> IS_SWAMP = tag("is_swamp");
    public static final class_6862<class_1959> IS_JUNGLE = tag("is_jungle");
    public static final class_6862<class_1959> IS_MUSHROOM = tag("is_mushroom");
    public static final class_6862<class_1959> IS_AQUATIC = tag("is_aquatic");

    /**
     * Fabric API also ties each key to the biome registry; this one has only the id.
     */
    private static class_6862<class_1959> tag(String path) {
        return new class_6862<>(class_2960.method_60655("c", path));
    }
}
