// Stand-in for Bukkit's PlayerDeathEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, this extends Event, not EntityDeathEvent.
 */
public class PlayerDeathEvent extends Event {
    final Player player;
    String message;

    public PlayerDeathEvent(Player player, String message) { this.player = player; this.message = message; }

    public Player getEntity() { return player; }
    public String getDeathMessage() { return message; }
    public void setDeathMessage(String m) { message = m; }
}
