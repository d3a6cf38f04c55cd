package cz.valbenor.hrdatools.mixin;

import cz.valbenor.hrdatools.state.HrdaState;

import net.minecraft.class_2828;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Freeze enforcement: cancels incoming movement packets for frozen players
 * when the packet changes position. Rotation-only packets still pass, so
 * frozen players can still look around.
 */
@Mixin(class_3244.class)
public abstract class ServerPlayNetworkHandlerMixin {

    @Shadow public class_3222 field_14140;

    @Inject(method = "method_12063", at = @At("HEAD"), cancellable = true)
    private void hrdatools$cancelMovementWhenFrozen(class_2828 packet, CallbackInfo ci) {
        if (field_14140 == null) return;
        if (!HrdaState.frozenPlayers.containsKey(field_14140.method_5667())) return;

        // PlayerMoveC2SPacket.method_36171() → changesPosition (packet.changesPosition accessor).
        if (packet.method_36171()) {
            ci.cancel();
        }
    }
}
