package net.minecraft;

import java.util.Set;

/** Stand-in for Minecraft 1.21.1's DamageSource (class_1282): its attacker and its type's tags. */
public class class_1282 {
    private final class_1297 attacker;
    private final Set<class_6862<Object>> tags;

    public class_1282(class_1297 attacker, Set<class_6862<Object>> tags) {
        this.attacker = attacker;
        this.tags = tags;
    }

    /**
     * Minecraft gets this from DamageSources; here: no attacker, one tag.
     */
    public static class_1282 fall() {
        return new class_1282(null, Set.of(class_8103.field_42250));
    }

    public class_1297 method_5529() {
        return attacker;
    }

    public boolean method_48789(class_6862<Object> tag) {
        return tags.contains(tag);
    }
}
