// Stand-in for Fabric API's ServerLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public class ServerLifecycleEvents {
    /**
     * Both are plain listener lists without Fabric's array-backed invoker.
     */
    public static final Event<ServerStarting> SERVER_STARTING = new Event<>();
    public static final Event<ServerStopping> SERVER_STOPPING = new Event<>();
    public interface ServerStarting {
        void onServerStarting(MinecraftServer server);
    }
    public interface ServerStopping {
        void onServerStopping(MinecraftServer server);
    }
}
