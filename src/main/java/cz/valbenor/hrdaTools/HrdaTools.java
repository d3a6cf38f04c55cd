/*
 * Wires the plugin together on enable and holds the shared runtime state. The public static sets,
 * the mute flag and the kit database are read and written by the commands, listeners and the
 * PlaceholderAPI expansion. onEnable optionally opens the database and moves kits from config.yml
 * into it, then fills in missing config keys, creates the language manager, hooks PlaceholderAPI,
 * binds one Commands object to every command and registers the listeners. The database must be
 * connected before checkMigration runs, because the migration writes through db.saveKit.
 */
package cz.valbenor.hrdaTools;

import org.bstats.bukkit.Metrics;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class HrdaTools extends JavaPlugin implements Listener {

  /**
   * UUIDs of players flagged as invincible; the placeholder expansion reads this set and onDisable
   * empties it.
   */
  public static final Set<UUID> invinciblePlayers = new HashSet<>();

  // Frozen players
  public static final Map<UUID, Long> frozenPlayers = new HashMap<>();

  // Global state for mute
  public static boolean chatMuted = false;

  // Vanished Players Set
  public static final Set<UUID> vanishedPlayers = new HashSet<>();

  // Database
  public static Database db;

  /**
   * Target config schema version; updateConfig compares the file's config-ver value against it.
   */
  private final int CONFIG_VERSION = 2;
  private LanguageManager langManager;

  @Override
  public void onEnable() {
    int pluginId = 31099;
    new Metrics(this, pluginId);

    // One Commands instance is set as both executor and tab completer for every command registered
    // below.
    Commands commandsInstance = new Commands(this);

    // System Kitů (Databáze + GUI)
    if (getConfig().getBoolean("kits-enabled", true)) {
      // db is only assigned while kits are enabled, so it stays null otherwise; KitGUI reads it
      // without a null check.
      db = new Database(this);
      db.connect();
      checkMigration();

      getServer().getPluginManager().registerEvents(new KitGUI(this), this);

      // getCommand returns null for a command not declared in plugin.yml, so the check avoids a
      // NullPointerException.
      if (getCommand("kit") != null) {
        getCommand("kit").setExecutor(commandsInstance);
        getCommand("kit").setTabCompleter(commandsInstance);
      }
      getLogger().info("[HrdaTools] Kit system is active.");
    } else {
      getLogger().info("[HrdaTools] Kit system is inactive");
    }

    saveDefaultConfig();
    // Runs after saveDefaultConfig, so a config file exists before its version is read.
    updateConfig();

    // 1. Inicializace LanguageManageru
    langManager = new LanguageManager(this);

    // 2. Hook do PlaceholderAPI
    if (
      Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null
    ) {
      registerPlaceholderAPI();
    } else {
      getLogger()
        .info("PlaceholderAPI nenalezeno. Placeholdery budou vypnuty.");
    }

    // 3. Registr Commands
    String[] cmds = {
      "durability",
      "invincible",
      "clearall",
      "kickall",
      "banall",
      "hearts",
      "mutechat",
      "hrdatools",
      "invsee",
      "ec",
      "proximity",
      "enchant",
      "book",
      "toggletab",
      "vanish",
      "freeze",
    };

    // Names missing from plugin.yml are skipped silently.
    for (String cmd : cmds) {
      if (getCommand(cmd) != null) {
        getCommand(cmd).setExecutor(commandsInstance);
        getCommand(cmd).setTabCompleter(commandsInstance);
      }
    }

    // Register this plugin as listener (item pickup while vanished)
    getServer().getPluginManager().registerEvents(this, this);

    // Register other listeners
    getServer()
      .getPluginManager()
      .registerEvents(new ChatListener(this), this);
    getServer().getPluginManager().registerEvents(new HealthListener(), this);
    getServer()
      .getPluginManager()
      .registerEvents(new PlayerListener(this), this);

    // 4. Tab List Task
    Bukkit.getScheduler()
      .runTaskTimer(
        this,
        () -> {
          // The flag is read on every run, so toggling it takes effect within 40 ticks (two
          // seconds at 20 TPS) without a restart. Setting it back to false does not restore names,
          // because this task only ever overwrites them with a blank.
          if (getConfig().getBoolean("toggle-tab", false)) {
            for (Player p : Bukkit.getOnlinePlayers()) {
              p.setPlayerListName(" ");
            }
          }
        },
        0L,
        40L
      );

    getLogger().info("[HrdaTools] Plugin is active.");
  }

  private void registerPlaceholderAPI() {
    HrdaToolsExpansion expansion = new HrdaToolsExpansion(this);
    expansion.register();
    getLogger().info("PlaceholderAPI connected!");
  }

  /**
   * Example: the file has config-ver 1 and CONFIG_VERSION is 2. The bundled config.yml is loaded
   * as defaults, copyDefaults adds any keys the file lacks and keeps the values already set, then
   * the version is set to 2 and saved. A file at version 2 or higher is left untouched.
   */
  private void updateConfig() {
    int fileVersion = getConfig().getInt("config-ver", 0);

    if (fileVersion < CONFIG_VERSION) {
      getLogger()
        .info(
          "The Old version was detected (" + fileVersion + "). Updating..."
        );

      getConfig()
        .setDefaults(
          YamlConfiguration.loadConfiguration(
            new InputStreamReader(getResource("config.yml"))
          )
        );
      getConfig().options().copyDefaults(true);

      getConfig().set("config-ver", CONFIG_VERSION);
      saveConfig();
      getLogger().info("Config has been updated " + CONFIG_VERSION);
    }
  }

  /**
   * Each kit's contents may be stored as a List or as an ItemStack[]; any other type is skipped
   * without being saved. The whole kits section is then removed and saved, so skipped entries are
   * dropped too and the migration cannot run a second time.
   */
  private void checkMigration() {
    if (getConfig().getConfigurationSection("kits") == null) return;
    getLogger().info("Found kits in config.yml! Migrating to database...");
    for (String key : getConfig()
      .getConfigurationSection("kits")
      .getKeys(false)) {
      Object rawData = getConfig().get("kits." + key + ".contents");
      ItemStack[] items = null;
      if (rawData instanceof List)
        items = ((List<ItemStack>) rawData).toArray(new ItemStack[0]);
      else if (rawData instanceof ItemStack[]) items = (ItemStack[]) rawData;
      if (items != null) {
        db.saveKit(key, items);
        getLogger().info("Kit '" + key + "' migrated.");
      }
    }
    getConfig().set("kits", null);
    saveConfig();
    getLogger().info("Migration finished. Kits are now in database.");
  }

  /**
   * Stops vanished players from picking up items; pickups by other entities are left alone.
   */
  @EventHandler
  public void onPickup(EntityPickupItemEvent event) {
    if (event
      .getEntity() instanceof Player p && vanishedPlayers.contains(p.getUniqueId())) {
      event.setCancelled(true);
    }
  }

  public LanguageManager getLang() {
    return langManager;
  }

  @Override
  public void onDisable() {
    invinciblePlayers.clear();
    getLogger().info("[HrdaTools] The plugin has been disabled.");
  }
}
