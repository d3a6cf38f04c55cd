package cz.valbenor.hrdatools.handlers;

import cz.valbenor.hrdatools.HrdaToolsMod;
import cz.valbenor.hrdatools.config.HrdaConfig;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_7923;

/**
 * Implements proximity-based death messages & quit/join messages.
 *
 * When a player dies, message is sent only to players within
 * HrdaToolsMod.cfg().proximityDistance blocks.
 * If proximity is disabled the normal global broadcast happens.
 *
 * Quit / join messages follow the same rule.
 * Join/leave messages of vanished players are suppressed.
 */
public final class ProximityHandler {

    private ProximityHandler() {}

    public static void register() {
        // ── join ──────────────────────────────────────────────────────
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 joined = handler.method_32311();

            // apply vanish filter so they don't see vanished players
            VanishHandler.applyVanishTo(joined);
        });

        // ── entity unload ─────────────────────────────────────────────
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            // no-op
        });
    }

    /**
     * Delivers a player's death message.
     */
    public static void onDeath(class_3222 who, class_2561 deathMessage) {
        deliver(who, deathMessage, true);
    }

    /**
     * Sends the message to players near {@code centre}, or to everyone
     * when proximity is disabled.
     */
    public static void deliver(class_3222 centre, class_2561 message, boolean isDeath) {
        HrdaConfig cfg = HrdaToolsMod.cfg();

        if (!cfg.proximityEnabled) {
            HrdaToolsMod.server().method_3760().method_43514(message, false);
            return;
        }

        double dist = cfg.proximityDistance;

        // always print to console
        HrdaToolsMod.server().method_43496(
            class_2561.method_43470("[Proximity] ").method_10852(message));

        for (class_3222 p : HrdaToolsMod.server().method_3760().method_14571()) {
            if (p.method_51469() != centre.method_51469()) continue;
            if (p.method_73189().method_1022(centre.method_73189()) > dist) continue;

            p.method_64398(message);

            if (isDeath && cfg.deathSoundEnabled) {
                // play the death sound at the death location for each nearby player
                p.field_13987.method_14364(new class_2767(
                    class_7923.field_41172.method_47983(
                        class_3417.field_14792),
                    class_3419.field_15251,
                    centre.method_23317(),
                    centre.method_23318(), centre.method_23321(),
                    1f, 1f,
                    p.method_59922().method_43055()));
            }
        }

        // lightning at death location
        if (isDeath && cfg.lightningOnDeath
                && centre.method_51469() instanceof class_3218 sw) {
            class_1538 lightning = class_1299.field_6112.method_5883(
                sw, class_3730.field_16467);
            if (lightning != null) {
                lightning.method_33574(centre.method_73189());
                lightning.method_29498(true);
                sw.method_8649(lightning);
            }
        }
    }
}
