/*
 * Stops vanished server players from picking up items by cancelling the item entity's
 * player-collision handler at its head, before any of its own logic runs, whenever the colliding
 * player's id is in the shared vanished set.
 */
package cz.valbenor.hrdatools.mixin;

import cz.valbenor.hrdatools.state.HrdaState;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blocks item pickup for vanished players by cancelling the item's
 * player-collision handler (method_5694) at its head.
 */
@Mixin(class_1542.class)
public class ItemEntityMixin {

    @Inject(method = "method_5694", at = @At("HEAD"), cancellable = true)
    private void hrdatools$blockPickupForVanished(class_1657 player, CallbackInfo ci) {
        // Only class_3222 players are checked, so any other class_1657 is never blocked.
        if (player instanceof class_3222 sp && HrdaState.vanishedPlayers.contains(sp.method_5667())) {
            ci.cancel();
        }
    }
}
