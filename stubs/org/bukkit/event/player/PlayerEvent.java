// Stand-in for Bukkit's PlayerEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
    final Player player;
    /**
     * Not in Bukkit's PlayerEvent.
     */
    String message;
    boolean cancelled;

    PlayerEvent(Player player, String message) { this.player = player; this.message = message; }

    public Player getPlayer() { return player; }
}
