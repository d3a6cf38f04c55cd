/*
 * Filters server chat through three Fabric message listeners that share the global mute flag in
 * HrdaState and the mod config. The first chat listener rejects messages from senders without the
 * bypass permission while chat is muted. The command listener applies the same rule to
 * player-issued command messages. The later chat listener, when proximity is enabled, sends its
 * own plain copy to each nearby player and cancels the normal broadcast.
 */
package cz.valbenor.hrdatools.handlers;

import cz.valbenor.hrdatools.HrdaToolsMod;
import cz.valbenor.hrdatools.permissions.Permissions;
import cz.valbenor.hrdatools.state.HrdaState;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Cancels chat for everyone except bypass holders during mutechat,
 * and relays chat only to nearby players when proximity is enabled.
 */
public final class ChatHandler {

    /**
     * Permission checked by both mute listeners; holders pass through mutechat untouched.
     */
    public static final String BYPASS_PERM = "hrdatools.mutechat.bypass";

    private ChatHandler() {}

    public static void register() {
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
            if (HrdaState.chatMuted
                && !Permissions.has(sender, BYPASS_PERM)) {
                sender.method_64398(
                    class_2561.method_43470("Chat is now muted!").method_27692(class_124.field_1061));
                return false;
            }
            return true;
        });

        // block command messages from players without bypass during mutechat
        ServerMessageEvents.ALLOW_COMMAND_MESSAGE.register((message, source, params) -> {
            // Non-player sources, such as the console, are never blocked because only a player
            // entity reaches the permission check.
            if (!HrdaState.chatMuted) return true;

            class_1297 entity = source.method_9228();
            if (entity instanceof class_3222 player) {
                if (Permissions.has(player, BYPASS_PERM)) return true;
                player.method_64398(
                    class_2561.method_43470("This command is disabled during mutechat!")
                        .method_27692(class_124.field_1061));
                return false;
            }
            return true;
        });

        // Proximity chat: relay messages only to nearby players
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
            // Returning true leaves the message to the normal broadcast.
            if (!HrdaToolsMod.cfg().proximityEnabled) return true;

            double dist = HrdaToolsMod.cfg().proximityDistance;
            class_2561 formatted = class_2561.method_43470("<" + sender.method_5477().getString() + "> " +
                                          message.method_46291().getString());

            HrdaToolsMod.server().method_3760().method_14571().forEach(p -> {
                // Listeners must share the sender's method_51469 object; a reference comparison is
                // used.
                if (p.method_51469() != sender.method_51469()) return;
                // Uses strict greater-than, so with a distance of 50 a listener exactly 50 away
                // still receives the message. The sender, at 0, always does.
                if (p.method_73189().method_1022(sender.method_73189()) > dist) return;
                p.method_64398(formatted);
            });

            // also log to console
            HrdaToolsMod.server().method_43496(
                class_2561.method_43470("[Proximity] ").method_10852(formatted));
            // False cancels the standard broadcast, so only the copies sent above are delivered.
            return false;
        });
    }
}
