// Stand-in for Fabric API's ServerEntityEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public class ServerEntityEvents {
    /**
     * Listeners only; Fabric's event has an invoker.
     */
    public static final Event<Unload> ENTITY_UNLOAD = new Event<>();
    public interface Unload {
        void onUnload(class_1297 entity, class_3218 world);
    }
}
