// Stand-in for Fabric API's ServerLivingEntityEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public class ServerLivingEntityEvents {
    /**
     * A plain listener list; Fabric adds an invoker.
     */
    public static final Event<AllowDamage> ALLOW_DAMAGE = new Event<>();
    public interface AllowDamage {
        boolean allowDamage(class_1309 entity, class_1282 source, float amount);
    }
}
