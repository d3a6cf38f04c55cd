/*
 * Keeps kits in a SQLite table with one row per lower-cased name, holding the items as a YAML
 * string under the path items. connect must run before any other method, because it opens the one
 * connection they all share and creates the table. saveKit writes that YAML, and loadKit and
 * getAllKits turn it back into arrays through decode. Each SQLException is logged at severe level
 * and then yields null, an empty or partly filled map, or no change.
 */
package cz.valbenor.hrdaTools;

import java.io.File;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

// SQLite kit storage (kits.db in the data folder). Items are stored with the
// same Bukkit item serialisation that the old kits in config.yml use.
public class Database {

  private final HrdaTools plugin;
  private Connection connection;

  public Database(HrdaTools plugin) {
    this.plugin = plugin;
  }

  public void connect() {
    try {
      plugin.getDataFolder().mkdirs();
      File file = new File(plugin.getDataFolder(), "kits.db");
      connection = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
      try (Statement s = connection.createStatement()) {
        // IF NOT EXISTS lets connect run on every start without touching stored kits, and the name
        // primary key is what makes saveKit's INSERT OR REPLACE overwrite a kit of the same name.
        s.executeUpdate("CREATE TABLE IF NOT EXISTS kits (name TEXT PRIMARY KEY, contents TEXT)");
      }
    } catch (SQLException e) {
      plugin.getLogger().severe("Failed to open kit database: " + e.getMessage());
    }
  }

  public void saveKit(String name, ItemStack[] items) {
    YamlConfiguration yaml = new YamlConfiguration();
    // Arrays.asList writes the whole array as one YAML sequence in slot order, which decode reads
    // back from the same path.
    yaml.set("items", Arrays.asList(items));
    try (PreparedStatement ps = connection.prepareStatement("INSERT OR REPLACE INTO kits (name, contents) VALUES (?, ?)")) {
      // Names are lower-cased on every write, read and delete, so Archer and archer address the
      // same row.
      ps.setString(1, name.toLowerCase());
      ps.setString(2, yaml.saveToString());
      ps.executeUpdate();
    } catch (SQLException e) {
      plugin.getLogger().severe("Failed to save kit: " + e.getMessage());
    }
  }

  public ItemStack[] loadKit(String name) {
    try (PreparedStatement ps = connection.prepareStatement("SELECT contents FROM kits WHERE name = ?")) {
      ps.setString(1, name.toLowerCase());
      ResultSet rs = ps.executeQuery();
      // A missing kit returns null, the same value as a failed query.
      return rs.next() ? decode(rs.getString("contents")) : null;
    } catch (SQLException e) {
      plugin.getLogger().severe("Failed to load kit: " + e.getMessage());
      return null;
    }
  }

  public Map<String, ItemStack[]> getAllKits() {
    Map<String, ItemStack[]> kits = new HashMap<>();
    try (Statement s = connection.createStatement(); ResultSet rs = s.executeQuery("SELECT * FROM kits")) {
      while (rs.next()) kits.put(rs.getString("name"), decode(rs.getString("contents")));
    } catch (SQLException e) {
      plugin.getLogger().severe("Failed to list kits: " + e.getMessage());
    }
    return kits;
  }

  public void deleteKit(String name) {
    try (PreparedStatement ps = connection.prepareStatement("DELETE FROM kits WHERE name = ?")) {
      ps.setString(1, name.toLowerCase());
      ps.executeUpdate();
    } catch (SQLException e) {
      plugin.getLogger().severe("Failed to delete kit: " + e.getMessage());
    }
  }

  private static ItemStack[] decode(String data) {
    Object items = YamlConfiguration.loadConfiguration(new StringReader(data)).get("items");
    return ((List<ItemStack>) items).toArray(new ItemStack[0]);
  }
}
