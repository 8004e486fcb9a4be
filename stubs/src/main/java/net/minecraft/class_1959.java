package net.minecraft;

import java.util.Set;

import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBiomeTags;

/** Stand-in for Minecraft 1.21.1's Biome (class_1959): the two biomes the stand-in terrain has. */
public record class_1959(String name) {
    public static final class_6880<class_1959> PLAINS = new class_6880<>(new class_1959("plains"), Set.of());
    public static final class_6880<class_1959> OCEAN =
            new class_6880<>(new class_1959("ocean"), Set.of(ConventionalBiomeTags.IS_OCEAN, ConventionalBiomeTags.IS_AQUATIC));
}
