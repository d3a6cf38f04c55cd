// Stand-in for PlaceholderAPI's PlaceholderExpansion.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {
    public abstract String getAuthor();
    public abstract String getIdentifier();
    public abstract String getVersion();
    public boolean persist() { return false; }
    public boolean canRegister() { return true; }
    /**
     * Returns null outright; PlaceholderAPI's version falls back to onPlaceholderRequest.
     */
    public String onRequest(OfflinePlayer player, String params) { return null; }

    public boolean register() { if (!canRegister()) return false; PlaceholderAPI.EXPANSIONS.put(getIdentifier().toLowerCase(), this); return true; }
}
