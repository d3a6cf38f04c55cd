// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    final Map<String, PluginCommand> commands = new HashMap<>();
    PluginDescriptionFile description;
    File folder, configFile;
    Logger logger;
    FileConfiguration config;
    boolean enabled;

    public final void init(PluginDescriptionFile description, File folder, Logger logger) {
        this.description = description;
        this.folder = folder;
        this.logger = logger;
        configFile = new File(folder, "config.yml");
        description.getCommands().keySet().forEach(n -> commands.put(n.toLowerCase(), new PluginCommand(n)));
    }

    /**
     * Runs onEnable or onDisable on every call; Bukkit's setEnabled acts only when the state
     * changes.
     */
    public final void setEnabled(boolean on) {
        logger.info((on ? "Enabling " : "Disabling ") + description.getName() + " v" + description.getVersion());
        enabled = on;
        if (on) onEnable();
        else onDisable();
    }

    public void onEnable() {}
    public void onDisable() {}
    public boolean isEnabled() { return enabled; }
    public Server getServer() { return Bukkit.getServer(); }
    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return folder; }
    public Logger getLogger() { return logger; }
    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }
    public InputStream getResource(String name) { return getClass().getClassLoader().getResourceAsStream(name); }
    public void saveDefaultConfig() { saveResource("config.yml", false); }

    public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        InputStream def = getResource("config.yml");
        if (def != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(def, StandardCharsets.UTF_8)));
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + configFile, e);
        }
    }

    public void saveResource(String path, boolean replace) {
        File out = new File(folder, path);
        // An existing file is kept silently; Bukkit logs a warning.
        if (out.exists() && !replace) return;
        out.getParentFile().mkdirs();
        // A resource missing from the class path makes Files.copy throw NullPointerException,
        // unlike Bukkit, which throws IllegalArgumentException naming it.
        try (InputStream in = getResource(path)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + out, e);
        }
    }
}
