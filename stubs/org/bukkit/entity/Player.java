// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity, OfflinePlayer {
    void showPlayer(Plugin plugin, Player player);
    void hidePlayer(Plugin plugin, Player player);
    void setPlayerListName(String name);
    void kickPlayer(String message);
    String getDisplayName();
}
