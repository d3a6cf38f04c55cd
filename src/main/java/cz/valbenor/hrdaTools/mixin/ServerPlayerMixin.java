/*
 * Mixin with two hooks on class_3222 that change what other players get from it. The redirect
 * replaces the server-wide death broadcast, and the inject reads toggleTab from the mod config on
 * every call, so a config change applies from the next call.
 */
package cz.valbenor.hrdatools.mixin;

import cz.valbenor.hrdatools.HrdaToolsMod;
import cz.valbenor.hrdatools.handlers.ProximityHandler;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Routes the death broadcast of method_6078 (player death) through
 * {@link ProximityHandler#onDeath}, and blanks the tab-list name
 * (method_14206) while toggleTab is on.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerMixin {

    @Redirect(
            method = "method_6078",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_3324;method_43514(Lnet/minecraft/class_2561;Z)V"))
    private void hrdatools$onDeathBroadcast(class_3324 list, class_2561 msg, boolean actionBar) {
        // The original player-list broadcast is never made, so the death text reaches only those
        // onDeath sends it to.
        ProximityHandler.onDeath((class_3222) (Object) this, msg);
    }

    @Inject(method = "method_14206", at = @At("HEAD"), cancellable = true)
    private void hrdatools$blankListName(CallbackInfoReturnable<class_2561> cir) {
        if (HrdaToolsMod.cfg().toggleTab) {
            // setReturnValue also cancels the rest of method_14206, and the name becomes a single
            // space.
            cir.setReturnValue(class_2561.method_43470(" "));
        }
    }
}
