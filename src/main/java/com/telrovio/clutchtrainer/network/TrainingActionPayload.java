/*
 * One-field network payload naming a training action as a string. The codec writes and reads that
 * single string.
 */
package com.telrovio.clutchtrainer.network;

import com.telrovio.clutchtrainer.ClutchTrainer;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** A training action requested by the player: retry, leave or skip. */
public record TrainingActionPayload(String action) implements class_8710 {
    /**
     * Expected action values. The codec does not restrict action to these three, so any string
     * round-trips.
     */
    public static final String RETRY = "retry";
    public static final String LEAVE = "leave";
    public static final String SKIP = "skip";

    /**
     * Type key named training_action, returned by method_56479 for routing.
     */
    public static final class_8710.class_9154<TrainingActionPayload> ID =
            new class_8710.class_9154<>(ClutchTrainer.id("training_action"));
    public static final class_9139<class_9129, TrainingActionPayload> CODEC =
            class_9139.method_56434(class_9135.field_48554, TrainingActionPayload::action, TrainingActionPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
