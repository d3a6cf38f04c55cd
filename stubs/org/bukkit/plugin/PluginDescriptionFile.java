// Stand-in for Bukkit's PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class PluginDescriptionFile {
    private final Map<String, Object> map;

    /**
     * No keys are checked; Bukkit's constructor throws InvalidDescriptionException when name,
     * version or main is missing.
     */
    public PluginDescriptionFile(InputStream in) { map = new Yaml().load(in); }

    public String getName() { return (String) map.get("name"); }
    public String getVersion() { return String.valueOf(map.get("version")); }
    public String getMain() { return (String) map.get("main"); }
    public Map<String, Map<String, Object>> getCommands() { return (Map<String, Map<String, Object>>) map.getOrDefault("commands", Map.of()); }
}
