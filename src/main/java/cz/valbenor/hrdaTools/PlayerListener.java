/*
 * Reacts to player events using the shared HrdaTools sets and the config. Vanished players are
 * hidden from joiners without hrdatools.admin, and their join and quit messages are removed. When
 * proximity-enabled is true, join, quit and death messages are taken out of the global broadcast
 * and sent to nearby players and the console instead. Frozen players cannot change X or Z,
 * optional lightning and sound mark deaths, and views titled like the invsee armor view block
 * clicks and drags. Config values are read on each event, so edits apply without a restart.
 */
package cz.valbenor.hrdaTools;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

  private final HrdaTools plugin;

  public PlayerListener(HrdaTools plugin) {
    this.plugin = plugin;
  }

  // Helper to get distance with fallback
  private double getDistance() {
    // Falls back to 50 blocks when the key is missing.
    return plugin.getConfig().getDouble("proximity-distance", 50);
  }

  /**
   * HIGHEST runs after lower priorities, so the join message changed here overrides changes made
   * by earlier handlers.
   */
  @EventHandler(priority = EventPriority.HIGHEST)
  public void onJoin(PlayerJoinEvent event) {
    Player joined = event.getPlayer();

    // 1. Handle visibility of currently vanished players for the new join
    for (UUID uuid : HrdaTools.vanishedPlayers) {
      Player vanished = Bukkit.getPlayer(uuid);

      if (vanished != null && !joined.hasPermission("hrdatools.admin")) {
        joined.hidePlayer(plugin, vanished);
      }
    }

    // 2. Handle the player who is joining if they are vanished
    if (HrdaTools.vanishedPlayers.contains(joined.getUniqueId())) {
      event.setJoinMessage(null);
      for (Player online : Bukkit.getOnlinePlayers()) {
        if (!online.hasPermission("hrdatools.admin")) {
          online.hidePlayer(plugin, joined);
        }
      }
      return;
    }

    String msg = event.getJoinMessage();
    // The join message is cleared from the global broadcast and resent only to players within
    // range.
    if (msg != null && plugin.getConfig().getBoolean("proximity-enabled", false)) {
      event.setJoinMessage(null);
      sendProximityMessage(joined, msg, getDistance());
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST)
  public void onQuit(PlayerQuitEvent event) {
    Player p = event.getPlayer();
    if (HrdaTools.vanishedPlayers.contains(p.getUniqueId())) {
      event.setQuitMessage(null);
      return;
    }
    String msg = event.getQuitMessage();
    if (msg != null && plugin.getConfig().getBoolean("proximity-enabled", false)) {
      event.setQuitMessage(null);
      sendProximityMessage(p, msg, getDistance());
    }
  }

  // Death effects and proximity death message
  @EventHandler(priority = EventPriority.MONITOR)
  public void onDeath(PlayerDeathEvent event) {
    // MONITOR runs after every other priority, so the death message read here is final.
    Player player = event.getEntity();
    String msg = event.getDeathMessage();
    boolean soundEnabled = plugin.getConfig().getBoolean("death-sound-enabled", false);
    boolean lightningEnabled = plugin.getConfig().getBoolean("lightning-on-death", false);

    // 1. Lightning Visual Effect
    if (lightningEnabled) {
      player.getWorld().strikeLightningEffect(player.getLocation());
    }

    // 2. Death Sound
    if (soundEnabled) {
      String soundName = plugin
        .getConfig()
        .getString("death-sound.type", "ENTITY_WITHER_SPAWN");
      double volume = plugin
        .getConfig()
        .getDouble("death-sound.volume", 1.0);
      double pitch = plugin.getConfig().getDouble("death-sound.pitch", 1.0);
      try {
        // The name is uppercased, so "entity_wither_spawn" also matches. An unknown name logs a
        // warning and plays no sound, but the lightning and message handling still go ahead.
        Sound sound = Sound.valueOf(soundName.toUpperCase());
        player
          .getWorld()
          .playSound(
            player.getLocation(),
            sound,
            (float) volume,
            (float) pitch
          );
      } catch (IllegalArgumentException e) {
        plugin
          .getLogger()
          .warning("Invalid sound type in config: " + soundName);
      }
    }

    // A null death message still lets the effects above play.
    if (msg == null) return;

    if (plugin.getConfig().getBoolean("proximity-enabled", false)) {
      event.setDeathMessage(null);
      sendProximityMessage(player, msg, getDistance());
    }
  }

  @EventHandler
  public void onPlayerMove(PlayerMoveEvent event) {
    // Only X and Z are compared, so jumping, falling and turning the head still pass. A horizontal
    // move is undone by setting the destination back to the start.
    Player player = event.getPlayer();

    // Check if the player is currently in the frozen set
    if (HrdaTools.frozenPlayers.containsKey(player.getUniqueId())) {
      // Calculate if they actually moved position (not just looking around)
      if (
        event.getFrom().getX() != event.getTo().getX() ||
        event.getFrom().getZ() != event.getTo().getZ()
      ) {
        // Cancel the movement
        event.setTo(event.getFrom());
        // Sent on each blocked move event, so holding a movement key repeats the message.
        player.sendMessage(plugin.getLang().getMessage("events.frozen-move"));
      }
    }
  }

  // Inventory protection for invsee armor view
  @EventHandler
  public void onInventoryClick(InventoryClickEvent event) {
    // Check if the inventory title matches our internal armor view title

    String armorTitlePrefix = plugin.getLang().getMessage("commands.invsee-armor-title").split("%target%")[0];
    
    // The prefix is the template text before %target%; for example, "Armor of %target%" gives
    // "Armor of ". Any view whose title starts with it is locked, and drags need the separate
    // handler below.
    if (event.getView().getTitle().startsWith(armorTitlePrefix)) {
      // Completely cancel the event to prevent stealing the armor
      event.setCancelled(true);

      // Notify the admin that manipulation is disabled
      if (event.getWhoClicked() instanceof Player p) {
        p.sendMessage(plugin.getLang().getMessage("inventory.armor-manipulate"));
      }
    }
  }

  @EventHandler
  public void onInventoryDrag(InventoryDragEvent event) {

    String armorTitlePrefix = plugin.getLang().getMessage("commands.invsee-armor-title").split("%target%")[0];

    if (event.getView().getTitle().startsWith(armorTitlePrefix)) {
      event.setCancelled(true);
    }
  }

  private void sendProximityMessage(Player centerPlayer, String message, double dist) {
    Bukkit.getConsoleSender().sendMessage("[Proximity] " + message);
    for (Player online : Bukkit.getOnlinePlayers()) {
      // The same-world check comes first because Location.distance throws for locations in
      // different worlds. The range is inclusive, so a player exactly dist blocks away still
      // receives the message.
      if (online.getWorld().equals(centerPlayer.getWorld()) && online.getLocation().distance(centerPlayer.getLocation()) <= dist) {
        online.sendMessage(message);
      }
    }
  }
}
