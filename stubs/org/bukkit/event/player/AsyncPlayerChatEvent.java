// Stand-in for Bukkit's AsyncPlayerChatEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
    public AsyncPlayerChatEvent(Player player, String message) { super(player, message); }

    /**
     * Always Bukkit's default format, and no setter here can change it.
     */
    public String getFormat() { return "<%1$s> %2$s"; }
    public String getMessage() { return message; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean c) { cancelled = c; }
}
