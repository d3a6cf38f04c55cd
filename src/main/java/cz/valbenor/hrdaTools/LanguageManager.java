package cz.valbenor.hrdaTools;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

// Loads the English language file (lang/en.yml, saved into the data folder on first start).
public class LanguageManager {

  private final YamlConfiguration messages;

  public LanguageManager(HrdaTools plugin) {
    File file = new File(plugin.getDataFolder(), "lang/en.yml");
    if (!file.exists()) plugin.saveResource("lang/en.yml", false);
    messages = YamlConfiguration.loadConfiguration(file);
  }

  // Returns the colour-translated text, or the key itself when the file lacks it.
  public String getMessage(String key) {
    String text = messages.getString(key);
    return text == null ? key : ChatColor.translateAlternateColorCodes('&', text);
  }
}
