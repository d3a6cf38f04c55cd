/*
 * Exposes plugin state to PlaceholderAPI under the identifier hrdatools, so %hrdatools_chat_muted%
 * resolves from the global mute flag. The is_frozen, is_vanished and is_invincible placeholders
 * resolve from the static sets in HrdaTools, but only for online players. Every match answers
 * "yes" or "no". Any other parameter returns null, which PlaceholderAPI treats as unhandled.
 */
package cz.valbenor.hrdaTools;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class HrdaToolsExpansion extends PlaceholderExpansion {

  private final HrdaTools plugin;

  public HrdaToolsExpansion(HrdaTools plugin) {
    this.plugin = plugin;
  }

  @Override
  public @NotNull String getAuthor() {
    return "Kestrel";
  }

  @Override
  public @NotNull String getIdentifier() {
    return "hrdatools";
  }

  @Override
  public @NotNull String getVersion() {
    // Reports the version declared in the plugin descriptor.
    return plugin.getDescription().getVersion();
  }

  @Override
  public boolean persist() {
    return true;
  }

  @Override
  public boolean canRegister() {
    return true;
  }

  @Override
  public String onRequest(OfflinePlayer player, @NotNull String params) {
    // A null player yields an empty string even for chat_muted.
    if (player == null) return "";

    // Global placeholders (work for offline players too)
    if (params.equalsIgnoreCase("chat_muted")) return HrdaTools.chatMuted
      ? "yes"
      : "no";

    // Per-player flags need an online Player; offline players fall through to null.
    if (player.isOnline()) {
      Player p = player.getPlayer();
      if (p != null) {
        // The parameter is lowercased, so matching ignores case.
        switch (params.toLowerCase()) {
          case "is_frozen":
            return HrdaTools.frozenPlayers.containsKey(
              p.getUniqueId()
            )
              ? "yes"
              : "no";
          case "is_vanished":
            return HrdaTools.vanishedPlayers.contains(p.getUniqueId())
              ? "yes"
              : "no";
          case "is_invincible":
            return HrdaTools.invinciblePlayers.contains(p.getUniqueId())
              ? "yes"
              : "no";
        }
      }
    }
    return null;
  }
}
