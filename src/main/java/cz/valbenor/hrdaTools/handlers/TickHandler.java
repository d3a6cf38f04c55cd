/*
 * Each server tick ends by expiring timed freezes, holding frozen online players in place, and
 * sometimes resending the tab list. HrdaState.frozenPlayers maps a UUID to an expiry time in epoch
 * milliseconds, where -1 means the freeze never expires. frozenAnchors stores the position and
 * rotation captured on the first tick a frozen player is seen online. Each tick, anchors are
 * pruned against frozenPlayers. clearAnchor lets other code force a fresh capture.
 */
package cz.valbenor.hrdatools.handlers;

import cz.valbenor.hrdatools.HrdaToolsMod;
import cz.valbenor.hrdatools.state.HrdaState;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_10182;
import net.minecraft.class_124;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2703;
import net.minecraft.class_3222;

/**
 * Per-tick work:
 *
 * 1. Freeze enforcement  — cancel horizontal movement for frozen players
 *                          and expire timed freezes.
 * 2. Tablist sync        — every 40 ticks, resend the player list entries.
 */
public final class TickHandler {

    // anchor position for freeze logic
    private static final Map<UUID, double[]> frozenAnchors = new HashMap<>();
    /**
     * Counts ticks since registration and decides when the 40-tick tab list resend happens.
     */
    private static int tickCounter = 0;

    private TickHandler() {}

    public static void register() {
        // ── per-tick freeze enforcement + expiry ──────────────────────
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickCounter++;

            // expire timed freezes
            Iterator<Map.Entry<UUID, Long>> it = HrdaState.frozenPlayers.entrySet().iterator();
            // Expired UUIDs are gathered here and removed after the loop, so frozenPlayers is not
            // changed while its iterator is still in use.
            List<UUID> expired = new ArrayList<>();
            while (it.hasNext()) {
                var e = it.next();
                var uuid = e.getKey();
                long expiry = e.getValue();
                
                // For example, an expiry of 1000 expires once the clock reads 1000 or later, but
                // an expiry of -1 never expires.
                if (expiry != -1 && System.currentTimeMillis() >= expiry) {
                    expired.add(uuid);
                    continue;
                }
                
                // enforce freeze
                final var p = server.method_3760().method_14602(uuid);
                // Offline frozen players are skipped, so no anchor is captured until they are
                // online.
                if (p == null) continue;

                // The array layout is x, y, z, yaw, pitch, and indexes 0 to 4 are read below.
                var anchor = frozenAnchors.computeIfAbsent(uuid, k -> new double[]{
                    p.method_23317(), p.method_23318(), p.method_23321(),
                    p.method_36454(), p.method_36455()
                });

                // Only x and z are compared, so vertical movement alone is not corrected. Once any
                // x or z drift is found, y and rotation are also reset, and the warning is resent
                // on every tick that drift is seen.
                if (p.method_23317() != anchor[0] || p.method_23321() != anchor[2]) {
                    // teleport back to the anchor position and rotation
                    class_10182 change = new class_10182(
                            new class_243(anchor[0], anchor[1], anchor[2]),
                            class_243.field_1353,
                            (float)anchor[3], (float)anchor[4]
                        );
                    p.field_13987.method_14360(change, Set.of());
                    p.method_64398(
                        class_2561.method_43470("You cannot move while frozen!")
                            .method_27692(class_124.field_1061));
                }
            }
            
            // remove expired freezes
            for (var uuid : expired) {
                HrdaState.frozenPlayers.remove(uuid);
                frozenAnchors.remove(uuid);
                
                // notify the player
                var p = server.method_3760().method_14602(uuid);
                if (p != null) {
                    p.method_64398(
                        class_2561.method_43470("[HrdaTools] ").method_27692(class_124.field_1065)
                            .method_10852(class_2561.method_43470("Your freeze time has expired.")
                                .method_27692(class_124.field_1060)));
                }
            }
            // Drops anchors of players unfrozen elsewhere, so a later freeze captures their new
            // position instead of an old one.
            frozenAnchors.keySet().removeIf(u -> !HrdaState.frozenPlayers.containsKey(u));

            // ── tablist sync every 2 s ────────────────────────────────
            if (tickCounter % 40 == 0 && HrdaToolsMod.cfg().toggleTab) {
                broadcastTabListUpdate(server.method_3760().method_14571());
            }
        });
    }

    /**
     * Sends a player list update packet covering all given players
     * to each of them.
     */
    public static void broadcastTabListUpdate(List<class_3222> players) {
        // With no players there is nobody to send to and nothing to list.
        if (players.isEmpty()) return;
        var actions = EnumSet.of(class_2703.class_5893.field_29139);
        // One packet lists every given player and is reused for each viewer.
        var pkt = new class_2703(actions, players);
        for (var viewer : players) {
            viewer.field_13987.method_14364(pkt);
        }
    }

    /** Resends the player list entries to all online players. */
    public static void resetTablistNames() {
        // The server can be null when there is no running server, and then nothing is sent.
        if (HrdaToolsMod.server() == null) return;
        List<class_3222> players = HrdaToolsMod.server().method_3760().method_14571();
        broadcastTabListUpdate(players);
    }

    /**
     * If the player is still frozen, the next tick captures a new anchor from their current
     * position.
     */
    public static void clearAnchor(UUID uuid) {
        frozenAnchors.remove(uuid);
    }
}
