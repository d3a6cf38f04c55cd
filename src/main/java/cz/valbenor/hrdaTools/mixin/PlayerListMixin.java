/*
 * Replaces the player-list broadcast of join and leave messages with its own handling. Vanished
 * players get no announcement. Other messages go to ProximityHandler.deliver with the player taken
 * from the enclosing method's arguments. It reads and changes the shared vanished set, so a vanish
 * lasts only until that player disconnects.
 */
package cz.valbenor.hrdatools.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import cz.valbenor.hrdatools.HrdaToolsMod;
import cz.valbenor.hrdatools.handlers.ProximityHandler;
import cz.valbenor.hrdatools.state.HrdaState;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Suppresses join/leave announcements for vanished players and routes the
 * remaining ones through {@link ProximityHandler#deliver}.
 *
 * Targets: method_14570 (player connect) and method_14611 (player disconnect),
 * both redirecting the broadcast call method_43514(Component, boolean).
 *
 * Redirect so we can receive the local class_3222 player argument and forward it
 * to ProximityHandler.deliver.
 */
@Mixin(class_3324.class)
public abstract class PlayerListMixin {

    /**
     * With require = 0, Mixin does not fail if this call is not found, and the vanilla broadcast
     * then stays in place.
     */
    @Redirect(
            method = "method_14570",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_3324;method_43514(Lnet/minecraft/class_2561;Z)V"),
            require = 0)
    private void hrdatools$onJoinBroadcast(class_3324 list,
                                           class_2561 msg,
                                           boolean actionBar,
                                           @Local(argsOnly = true)
                                           class_3222 player) {
        if (HrdaState.vanishedPlayers.contains(player.method_5667())) {
            // Silent join.
            return;
        }
        // The vanish check comes first, so a vanished join stays silent even before the config is
        // loaded. Without a config, the original broadcast is sent with its own action-bar flag.
        if (HrdaToolsMod.cfg() == null) {
            list.method_43514(msg, actionBar);
            return;
        }
        ProximityHandler.deliver(player, msg, false);
    }

    @Redirect(
            method = "method_14611",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_3324;method_43514(Lnet/minecraft/class_2561;Z)V"),
            require = 0)
    private void hrdatools$onQuitBroadcast(class_3324 list,
                                           class_2561 msg,
                                           boolean actionBar,
                                           @Local(argsOnly = true)
                                           class_3222 player) {
        if (HrdaState.vanishedPlayers.contains(player.method_5667())) {
            // Dropping the id on leave means the player is announced normally on their next join
            // unless they are vanished again.
            HrdaState.vanishedPlayers.remove(player.method_5667());
            return;
        }
        // Unlike the join path, this path has no config check before handing the message to
        // ProximityHandler.
        ProximityHandler.deliver(player, msg, false);
    }
}
