// Stand-in for Fabric API's ServerMessageEvents.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public class ServerMessageEvents {
    /**
     * Plain lists; in Fabric the invoker stops at the first false answer.
     */
    public static final Event<AllowChatMessage> ALLOW_CHAT_MESSAGE = new Event<>();
    public static final Event<AllowCommandMessage> ALLOW_COMMAND_MESSAGE = new Event<>();
    public interface AllowChatMessage {
        boolean allowChatMessage(class_7471 message, class_3222 sender, class_2556.class_7602 params);
    }
    public interface AllowCommandMessage {
        boolean allowCommandMessage(class_7471 message, class_2168 source, class_2556.class_7602 params);
    }
}
