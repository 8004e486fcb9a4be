package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

/** Stand-in for Minecraft 1.21.1's LivingEntity (class_1309): health, effects, climbing and damage. */
public class class_1309 extends class_1297 {
    private float health = 20.0F;
    private final List<class_1293> effects = new ArrayList<>();

    public class_1309(class_1937 world, class_243 pos, double width, double height) {
        super(world, pos, width, height);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return 20.0F;
    }

    public Collection<class_1293> method_6026() {
        return effects;
    }

    public boolean method_6012() {
        boolean had = !effects.isEmpty();
        effects.clear();
        return had;
    }

    public boolean method_6092(class_1293 effect) {
        return effects.add(effect);
    }

    public boolean method_6101() {
        return world.method_8320(method_24515()).method_26164(class_3481.field_22414);
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    /** Fabric's ALLOW_DAMAGE may refuse the hit; at 0 health ALLOW_DEATH may refuse the death. */
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        // At 0 health the entity is dead unless ALLOW_DEATH refuses; a listener that refuses
        // gives the health back itself, as the mod does.
        method_6033(health - amount);
        if (health <= 0.0F) {
            ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount);
        }
        return true;
    }
}
