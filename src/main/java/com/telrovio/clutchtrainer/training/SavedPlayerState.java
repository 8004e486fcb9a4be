package com.telrovio.clutchtrainer.training;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2735;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

/** Everything we overwrite while training, captured beforehand and put back afterwards. */
public record SavedPlayerState(
        class_5321<class_1937> world,
        class_243 pos,
        float yaw,
        float pitch,
        class_1934 gameMode,
        List<class_1799> inventory,
        int selectedSlot,
        float health,
        int foodLevel,
        float saturation,
        List<class_1293> effects) {

    /**
     * Each slot is copied and each effect goes into a new effect instance, so the record
     * holds no live inventory or effect objects.
     */
    public static SavedPlayerState capture(class_3222 player) {
        class_1661 inv = player.method_31548();
        List<class_1799> items = new ArrayList<>();
        for (int i = 0; i < inv.method_5439(); i++) {
            items.add(inv.method_5438(i).method_7972());
        }
        List<class_1293> effects = new ArrayList<>();
        for (class_1293 effect : player.method_6026()) {
            effects.add(new class_1293(effect));
        }
        return new SavedPlayerState(
                player.method_37908().method_27983(),
                player.method_19538(),
                player.method_36454(),
                player.method_36455(),
                player.field_13974.method_14257(),
                items,
                inv.field_7545,
                player.method_6032(),
                player.method_7344().method_7586(),
                player.method_7344().method_7589(),
                effects);
    }

    public void restore(class_3222 player) {
        class_3218 target = player.method_5682().method_3847(world);
        // If the saved world key no longer resolves, the player goes to the overworld
        // instead, still at the saved coordinates.
        if (target == null) {
            target = player.method_5682().method_30002();
        }

        // Reset what training left on the player before applying the saved state.
        player.method_5848();
        player.method_5875(false);
        player.method_7346();
        player.method_6012();
        player.method_5646();

        class_1661 inv = player.method_31548();
        inv.method_5448();
        // Bounded by both sizes: a saved list longer than the current inventory is cut short, and
        // slots past a shorter list stay as clearing left them.
        for (int i = 0; i < inventory.size() && i < inv.method_5439(); i++) {
            // Items are copied again, so the saved list is never handed to the
            // inventory and one record could be restored more than once.
            inv.method_5447(i, inventory.get(i).method_7972());
        }
        inv.field_7545 = selectedSlot;
        player.field_13987.method_14364(new class_2735(selectedSlot));

        player.method_7336(gameMode);

        player.method_14251(target, pos.field_1352, pos.field_1351, pos.field_1350, yaw, pitch);
        // Zero velocity and fall distance so the player arrives at rest.
        player.method_18799(class_243.field_1353);
        player.field_6037 = true;
        player.field_6017 = 0.0F;
        // Health is clamped between 1 and the maximum health: a saved 0.0 gives 1, and a saved 25
        // against a cap of 20 gives 20.
        player.method_6033(Math.max(1f, Math.min(health, player.method_6063())));
        player.method_7344().method_7580(foodLevel);
        player.method_7344().method_7581(saturation);

        for (class_1293 effect : effects) {
            // Each effect is added as a new instance instead of the saved one.
            player.method_6092(new class_1293(effect));
        }
    }
}
