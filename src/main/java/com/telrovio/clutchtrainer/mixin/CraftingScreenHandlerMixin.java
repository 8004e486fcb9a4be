package com.telrovio.clutchtrainer.mixin;

import com.telrovio.clutchtrainer.training.TrainingManager;

import net.minecraft.class_1657;
import net.minecraft.class_1714;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3914;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Extends crafting-table reach: when the player's training grants a crafting
 * range above 8 blocks, a table within that range counts as usable. Otherwise
 * it returns without touching the call, so the vanilla check runs unchanged.
 */
@Mixin(class_1714.class)
public abstract class CraftingScreenHandlerMixin {

    @Shadow @Final private class_3914 field_7799;

    @Inject(method = "method_7597", at = @At("HEAD"), cancellable = true)
    private void clutchtrainer$extendRange(class_1657 player, CallbackInfoReturnable<Boolean> cir) {
        // Only server players have a training range, so any other player keeps the vanilla result.
        if (!(player instanceof class_3222 serverPlayer)) return;
        double range = TrainingManager.craftingRange(serverPlayer);
        // A range of 8 or less returns early. This hook can only widen reach, never narrow it.
        if (range <= 8.0D) return;
        // Squared distances avoid a square root: a range of 32 allows a squared distance up to
        // 1024.
        boolean inRange = field_7799.method_17396((world, pos) ->
            world.method_8320(pos).method_27852(class_2246.field_9980)
                && player.method_5707(class_243.method_24953(pos)) <= range * range,
            false);
        // Only ever forces true. Out of range, the vanilla check still decides.
        if (inRange) cir.setReturnValue(true);
    }
}
