/*
 * Server-side entry point that declares two client-to-server packet types and binds each one to a
 * handler that passes the sending player to TrainingManager. It also connects TrainingManager to
 * entity damage and death, the end of every server tick, player join and disconnect, server start
 * and stop, and command registration. This class keeps no training state of its own: each callback
 * forwards straight to TrainingManager or ClutchTrainerCommand.
 */
package com.telrovio.clutchtrainer;

import com.telrovio.clutchtrainer.command.ClutchTrainerCommand;
import com.telrovio.clutchtrainer.network.StartScenarioPayload;
import com.telrovio.clutchtrainer.network.TrainingActionPayload;
import com.telrovio.clutchtrainer.training.TrainingManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Mod entry point. Wires the server-side training manager into Fabric's events. */
public class ClutchTrainer implements ModInitializer {

	public static final String MOD_ID = "clutchtrainer";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Builds an identifier in this mod's namespace, so id("x") names path x under "clutchtrainer".
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		// Declare the packets we exchange.
		PayloadTypeRegistry.playC2S().register(
				StartScenarioPayload.ID, StartScenarioPayload.CODEC);
		// Both payload types are registered here, ahead of the receivers below that are bound by
		// these same IDs.
		PayloadTypeRegistry.playC2S().register(
				TrainingActionPayload.ID, TrainingActionPayload.CODEC);

		// The menu asks for "<clutch>"+"<difficulty>". One handler starts any challenge,
		// a famous scene, or fully random training.
		ServerPlayNetworking.registerGlobalReceiver(StartScenarioPayload.ID,
				(payload, context) -> TrainingManager.startByChoice(
						context.player(), payload.clutch(), payload.difficulty()));

		// Retry moves to a fresh spot, leave ends training, skip cuts the countdown short.
		ServerPlayNetworking.registerGlobalReceiver(TrainingActionPayload.ID,
				(payload, context) -> {
					// The action string is matched against the payload's three constants. Any
					// other value is logged as a warning and otherwise ignored.
					switch (payload.action()) {
						case TrainingActionPayload.RETRY -> TrainingManager.retry(context.player());
						case TrainingActionPayload.LEAVE -> TrainingManager.leave(context.player());
						case TrainingActionPayload.SKIP -> TrainingManager.skipCountdown(context.player());
						default -> LOGGER.warn("Unknown training action '{}'", payload.action());
					}
				});

		// These hooks let TrainingManager veto a death or a damage event by returning false. The
		// death hook passes on only the entity and drops the source and amount.
		ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> TrainingManager.allowDeath(entity));
		ServerLivingEntityEvents.ALLOW_DAMAGE.register(TrainingManager::allowDamage);

		// Runs after every server tick, so any timed work in TrainingManager advances once per
		// tick.
		ServerTickEvents.END_SERVER_TICK.register(TrainingManager::onEndTick);

		// Both connection hooks give TrainingManager the player behind the connection handler, not
		// the handler itself.
		ServerPlayConnectionEvents.DISCONNECT.register(
				(handler, server) -> TrainingManager.onDisconnect(handler.field_14140));
		ServerPlayConnectionEvents.JOIN.register(
				(handler, sender, server) -> TrainingManager.onJoin(handler.field_14140));

		// Stopping and starting are forwarded as method references, so TrainingManager receives
		// the server instance.
		ServerLifecycleEvents.SERVER_STOPPING.register(TrainingManager::onServerStopping);
		ServerLifecycleEvents.SERVER_STARTING.register(TrainingManager::onServerStarting);

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				ClutchTrainerCommand.register(dispatcher));

		LOGGER.info("Clutch Trainer initialized");
	}
}
