package cz.valbenor.hrdaTools;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ChatListener implements Listener {

  private final HrdaTools plugin;
  private final String BYPASS_PERM = "hrdatools.mutechat.bypass";

  public ChatListener(HrdaTools plugin) {
    this.plugin = plugin;
  }

  // Helper to get distance with fallback
  private double getDistance() {
    // Falls back to 50 when the key is missing. The range is inclusive, so a player exactly 50
    // away still hears.
    return plugin.getConfig().getDouble("proximity-distance", 50);
  }

  private void sendProximityMessage(Player centerPlayer, String message) {
    // The console gets every proximity message, whatever the distance.
    Bukkit.getConsoleSender().sendMessage("[Proximity] " + message);
    double dist = getDistance();
    for (Player online : Bukkit.getOnlinePlayers()) {
      // Same-world test must come first, because Bukkit's Location.distance throws when the two
      // locations are in different worlds.
      if (
        online.getWorld().equals(centerPlayer.getWorld()) &&
        online.getLocation().distance(centerPlayer.getLocation()) <= dist
      ) {
        online.sendMessage(message);
      }
    }
  }

  /**
   * ignoreCancelled skips chat already cancelled by another listener, so it gets neither a mute
   * notice nor proximity delivery.
   */
  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onChat(AsyncPlayerChatEvent event) {
    // 1. STRICT CHECK: Cancel immediately if chat is muted and user lacks
    // permission
    if (
      HrdaTools.chatMuted &&
      !event.getPlayer().hasPermission(BYPASS_PERM)
    ) {
      event.setCancelled(true);
      event
        .getPlayer()
        .sendMessage(plugin.getLang().getMessage("chat.muted"));
      return; // Stop processing here
    }

    // 2. Handle Proximity Chat (when enabled in config)
    if (plugin.getConfig().getBoolean("proximity-enabled",true)) {
      // Cancelling stops the normal broadcast, so only players in range get the line. The sender
      // is always among them, at distance zero.
      event.setCancelled(true);

      // Format the message using the event's chat format
      String formattedMessage = String.format(
        event.getFormat(),
        event.getPlayer().getDisplayName(),
        event.getMessage()
      );

      // The format takes the display name as its first argument and the message as its second;
      // "<%1$s> %2$s" gives "<name> hi".
      sendProximityMessage(event.getPlayer(), formattedMessage);
    }
    // If proximity chat is disabled, the event is NOT cancelled and the
    // message goes to everyone.
  }

  @EventHandler(priority = EventPriority.HIGHEST)
  public void onCommand(PlayerCommandPreprocessEvent event) {
    // Only block if chat is muted
    if (!HrdaTools.chatMuted) return;

    Player player = event.getPlayer();

    // 1. STRICT CHECK: Bypass always allowed
    if (player.hasPermission(BYPASS_PERM)) return;

    // Lowercased so "/MSG" is caught too. Every prefix needs a trailing space, so a bare "/msg"
    // with no arguments is not blocked.
    String message = event.getMessage().toLowerCase();

    // 2. STRICT CHECK: Block common chat commands

    if (
      message.startsWith("/me ") ||
      message.startsWith("/minecraft:me ") ||
      message.startsWith("/say ") ||
      message.startsWith("/minecraft:say ") ||
      message.startsWith("/tell ") ||
      message.startsWith("/minecraft:tell ") ||
      message.startsWith("/msg ") ||
      message.startsWith("/minecraft:msg ") ||
      message.startsWith("/w ") ||
      message.startsWith("/minecraft:w ")
    ) {
      event.setCancelled(true);
      event
        .getPlayer()
        .sendMessage(plugin.getLang().getMessage("chat.command"));
    }
  }
}
