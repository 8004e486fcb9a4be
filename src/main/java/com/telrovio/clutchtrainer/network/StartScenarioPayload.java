/*
 * Network payload pairing a clutch id with a difficulty id. Its codec writes both strings in order
 * and rebuilds the record from them.
 */
package com.telrovio.clutchtrainer.network;

import com.telrovio.clutchtrainer.ClutchTrainer;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Carries the chosen clutch and difficulty to start a scenario. */
public record StartScenarioPayload(String clutch, String difficulty) implements class_8710 {
    /**
     * Type key named start_scenario. method_56479 returns it so the payload is matched to its
     * handler.
     */
    public static final class_8710.class_9154<StartScenarioPayload> ID =
            new class_8710.class_9154<>(ClutchTrainer.id("start_scenario"));
    /**
     * Encodes clutch and then difficulty with the same string codec. Decoding reads them in that
     * order and passes them to the constructor.
     */
    public static final class_9139<class_9129, StartScenarioPayload> CODEC =
            class_9139.method_56435(class_9135.field_48554, StartScenarioPayload::clutch,
                    class_9135.field_48554, StartScenarioPayload::difficulty,
                    StartScenarioPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
