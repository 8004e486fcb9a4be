/*
 * Hooks the head of method_3735 on MinecraftServer with an empty callback, so that server method
 * runs as before.
 */
package com.telrovio.clutchtrainer.mixin;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// No-op server mixin.
@Mixin(MinecraftServer.class)
public class ExampleMixin {
    /**
     * Not cancellable, so the target's body always runs after this empty call.
     */
    @Inject(at = @At("HEAD"), method = "method_3735")
    private void init(CallbackInfo info) {
    }
}
