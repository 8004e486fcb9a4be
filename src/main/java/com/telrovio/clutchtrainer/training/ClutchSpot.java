package com.telrovio.clutchtrainer.training;

import net.minecraft.class_2338;
import net.minecraft.class_243;

/** A surveyed place to train: the block the player lands on, and where to spawn them. */
public record ClutchSpot(class_2338 landing, class_243 spawn, float yaw, float pitch) {
}
