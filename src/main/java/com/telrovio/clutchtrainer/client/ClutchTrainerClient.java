package com.telrovio.clutchtrainer.client;

import com.telrovio.clutchtrainer.network.TrainingActionPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_8710;

/** Client side of Clutch Trainer: the menu, its key bindings, and packet sending. */
@Environment(EnvType.CLIENT)
public class ClutchTrainerClient implements ClientModInitializer {

	private static class_304 openMenuKey;
	private static class_304 retryKey;

	@Override
	public void onInitializeClient() {
		// C opens the menu. R is a quick "send me somewhere else".
		openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.clutchtrainer.open_menu", class_3675.class_307.field_1668, 67, "category.clutchtrainer"));
		retryKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.clutchtrainer.retry", class_3675.class_307.field_1668, 82, "category.clutchtrainer"));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Each loop drains every press queued since the last tick, so no press carries over
			// into later ticks. Presses made with no player in a world are dropped.
			while (openMenuKey.method_1436()) {
				if (client.field_1724 != null) {
					client.method_1507(new ClutchTrainerScreen());
				}
			}
			while (retryKey.method_1436()) {
				if (client.field_1724 != null) {
					send(new TrainingActionPayload(TrainingActionPayload.RETRY));
				}
			}
			while (client.field_1690.field_1903.method_1436()) {
				// Jumping while airborne with no screen open asks the server to skip the countdown.
				if (client.field_1724 != null
						&& !client.field_1724.method_24828()
						&& client.field_1755 == null
						&& ClientPlayNetworking.canSend(TrainingActionPayload.ID)) {
					// This sends directly instead of going through send(). On a server without the
					// mod, mid-air jumps stay silent instead of printing the warning on every
					// jump.
					ClientPlayNetworking.send(new TrainingActionPayload(TrainingActionPayload.SKIP));
				}
			}
		});
	}

	/** The key that opens (and closes) the menu. */
	public static class_304 openMenuKey() {
		return openMenuKey;
	}

	/** Refuses (loudly) on a server that doesn't have the mod. */
	public static boolean send(class_8710 payload) {
		class_310 client = class_310.method_1551();
		// The chat warning appears only when a player exists. Callers close the menu only when
		// this returns true, so a refusal leaves the menu open.
		if (!ClientPlayNetworking.canSend(payload.method_56479())) {
			if (client.field_1724 != null) {
				client.field_1724.method_7353(class_2561.method_43470(
								"This server doesn't have Clutch Trainer installed.")
						.method_27692(class_124.field_1061), false);
			}
			return false;
		}
		ClientPlayNetworking.send(payload);
		return true;
	}
}
