/*
 * Registers a clutchtrainer command tree with three branches: start, which takes a clutch word and
 * a difficulty word, retry and leave. Each branch takes method_9207 from the command source and
 * passes it to the matching TrainingManager method, and TrainingManager does all the work. Tab
 * suggestions come from two fixed providers. Brigadier suggestions do not limit what may be typed,
 * so startByChoice can receive any single-word strings.
 */
package com.telrovio.clutchtrainer.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.telrovio.clutchtrainer.training.ClutchType;
import com.telrovio.clutchtrainer.training.Difficulty;
import com.telrovio.clutchtrainer.training.TrainingManager;

import java.util.Arrays;
import java.util.stream.Stream;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;

public final class ClutchTrainerCommand {

    /**
     * Suggests every ClutchType id followed by TrainingManager.RANDOM_ID.
     */
    private static final SuggestionProvider<class_2168> CLUTCHES =
        (ctx, builder) -> class_2172.method_9264(
            Stream.concat(Arrays.stream(ClutchType.values()).map(c -> c.id), Stream.of(TrainingManager.RANDOM_ID)), builder);
    /**
     * Suggests every Difficulty id, in the enum's declared order.
     */
    private static final SuggestionProvider<class_2168> DIFFICULTIES =
        (ctx, builder) -> class_2172.method_9264(
            Arrays.stream(Difficulty.values()).map(d -> d.id), builder);

    /**
     * Holds only static members and is never instantiated.
     */
    private ClutchTrainerCommand() {}

    /**
     * Must be handed the server's dispatcher before the command can be typed. Calling it twice
     * registers the same literal again.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("clutchtrainer")
            .then(class_2170.method_9247("start")
                .then(class_2170.method_9244("clutch", StringArgumentType.word())
                    .suggests(CLUTCHES)
                    .then(class_2170.method_9244("difficulty", StringArgumentType.word())
                        .suggests(DIFFICULTIES)
                        .executes(ctx -> {
                            // Both arguments are read with word(), so each is one token with no
                            // spaces.
                            TrainingManager.startByChoice(
                                ctx.getSource().method_9207(),
                                StringArgumentType.getString(ctx, "clutch"),
                                StringArgumentType.getString(ctx, "difficulty"));
                            // Brigadier treats the returned int as the success count, so each
                            // branch reports one success whatever TrainingManager did.
                            return 1;
                        }))))
            .then(class_2170.method_9247("retry").executes(ctx -> {
                TrainingManager.retry(ctx.getSource().method_9207());
                return 1;
            }))
            .then(class_2170.method_9247("leave").executes(ctx -> {
                TrainingManager.leave(ctx.getSource().method_9207());
                return 1;
            })));
    }
}
