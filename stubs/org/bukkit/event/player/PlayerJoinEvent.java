// Stand-in for Bukkit's PlayerJoinEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player player, String message) { super(player, message); }

    public String getJoinMessage() { return message; }
    public void setJoinMessage(String m) { message = m; }
}
