package cz.valbenor.hrdatools.handlers;

import cz.valbenor.hrdatools.state.HrdaState;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_8043;
import net.minecraft.class_8110;
import net.minecraft.class_8111;

/**
 * Keeps invincible players alive on the last heart.
 *
 * When a player is in HrdaState.invinciblePlayers:
 *   - Void / kill damage  → let through.
 *   - Damage that would kill them while holding a totem → let through.
 *   - Any other damage that would kill them → cancelled, health set to
 *                           1.0, damage tilt sent and the player is
 *                           knocked away from the attacker.
 */
public final class HealthHandler {

    private HealthHandler() {}

    public static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!(entity instanceof class_3222 player)) return true;
            if (!HrdaState.invinciblePlayers.contains(player.method_5667())) return true;

            if (isFatal(source)) return true;   // void etc.

            // Simulate "leave last heart": if damage would reduce HP to ≤0,
            // keep the player alive and cancel this one hit.
            if (player.method_6032() - amount <= 0f) {
                // totem of undying check
                boolean hasTotem = player.method_6047().method_31574(class_1802.field_8288)
                                || player.method_6079().method_31574(class_1802.field_8288);
                if (hasTotem) return true;     // let totem handle it

                player.method_6033(1.0f);
                player.field_13987.method_14364(new class_8043(player));
                class_1309 attacker = source.method_5529() instanceof class_1309 le ? le : null;
                if (attacker != null) {
                    class_243 knockback = player.method_73189()
                        .method_1020(attacker.method_73189());
                    if (knockback.method_1027() > 0.0) {
                        knockback = knockback.method_1029();
                    } else {
                        knockback = new class_243(0.0, 0.5, 0.0);
                    }
                    player.method_18800(knockback.field_1352 * 0.5, 0.3, knockback.field_1350 * 0.5);
                    player.field_6037 = true;
                }
                return false;   // cancel damage
            }
            return true;
        });
    }

    private static boolean isFatal(class_1282 src) {
        class_5321<class_8110> key = src.method_48793().method_40230().orElse(null);
        if (key == null) return false;
        return key.equals(class_8111.field_42347)
            || key.equals(class_8111.field_44869);
    }
}
