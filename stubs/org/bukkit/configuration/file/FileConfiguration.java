// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.configuration.*;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class FileConfiguration implements Configuration {
    Map<String, Object> map = new LinkedHashMap<>();
    FileConfiguration defaults;
    final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public FileConfigurationOptions options() { return options; }
    // Takes only a FileConfiguration, while Bukkit accepts any Configuration.
    public void setDefaults(Configuration d) { defaults = (FileConfiguration) d; }

    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new YamlConfiguration();
        defaults.set(path, value);
    }

    private Object find(String path) { Object o = map; for (String k : path.split("\\.")) o = o instanceof Map m ? m.get(k) : null; return o; }

    public Object get(String path) { Object v = find(path); return v == null && defaults != null ? defaults.get(path) : v; }

    public void set(String path, Object value) {
        String[] ks = path.split("\\.");
        Map m = map;
        for (int i = 0; i < ks.length - 1; i++) {
            if (!(m.get(ks[i]) instanceof Map)) { if (value == null) return; m.put(ks[i], new LinkedHashMap<>()); }
            m = (Map) m.get(ks[i]);
        }
        if (value == null) m.remove(ks[ks.length - 1]);
        else m.put(ks[ks.length - 1], value);
    }

    // Ignores defaults even with copyDefaults on, which Bukkit counts as set.
    public boolean isSet(String path) { return find(path) != null; }
    public boolean getBoolean(String path, boolean def) { return find(path) instanceof Boolean b ? b : def; }
    public int getInt(String path, int def) { return find(path) instanceof Number n ? n.intValue() : def; }
    public double getDouble(String path, double def) { return find(path) instanceof Number n ? n.doubleValue() : def; }

    public String getString(String path, String def) { Object v = find(path); return v != null ? v.toString() : def; }

    public String getString(String path) { Object v = get(path); return v != null ? v.toString() : null; }

    // The returned section supports only getKeys; Bukkit returns a full section.
    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof Map m ? deep -> keys(m, deep, "") : null; }
    // Leaves out default keys, which Bukkit adds when copyDefaults is on.
    public Set<String> getKeys(boolean deep) { return keys(map, deep, ""); }

    static Set<String> keys(Map<String, Object> m, boolean deep, String pre) {
        Set<String> s = new LinkedHashSet<>();
        m.forEach((k, v) -> { s.add(pre + k); if (deep && v instanceof Map c) s.addAll(keys(c, true, pre + k + ".")); });
        return s;
    }

    static Map merge(Map d, Map<Object, Object> s) {
        s.forEach((k, v) -> {
            Object o = d.get(k);
            if (o == null) d.put(k, v instanceof Map m ? merge(new LinkedHashMap<>(), m) : v);
            else if (o instanceof Map a && v instanceof Map b) merge(a, b);
        });
        return d;
    }

    public abstract String saveToString();

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString());
    }
}
