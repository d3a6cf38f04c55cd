// Stand-in for Bukkit's YamlConfiguration, on SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.*;

@SuppressWarnings("unchecked")
public class YamlConfiguration extends FileConfiguration {
    @Override
    public YamlConfigurationOptions options() { return options; }

    @Override
    public String saveToString() {
        if (options.copyDefaults && defaults != null) merge(map, (Map<Object, Object>) (Map<?, ?>) defaults.map);
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String h = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        return h + (map.isEmpty() ? "" : new Yaml(o).dump(conv(map, false)));
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            c.load(new StringReader(Files.readString(file.toPath())));
        } catch (NoSuchFileException ignored) {
        } catch (IOException | RuntimeException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
        }
        return c;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            // Parse errors are dropped silently here; Bukkit logs them.
            c.load(reader);
        } catch (RuntimeException ignored) {
        }
        return c;
    }

    void load(Reader reader) {
        // A non-map top level is kept quiet, where Bukkit reports it as invalid.
        if (conv(new Yaml().load(reader), true) instanceof Map m) map = m;
    }

    static Object conv(Object o, boolean load) {
        if (o instanceof ItemStack i) o = i.serialize();
        if (o instanceof Object[] a) o = Arrays.asList(a);
        if (o instanceof List<?> l) return l.stream().map(x -> conv(x, load)).collect(ArrayList::new, ArrayList::add, ArrayList::addAll);
        if (!(o instanceof Map<?, ?> m)) return o;
        Map<String, Object> r = new LinkedHashMap<>();
        m.forEach((k, v) -> r.put(String.valueOf(k), conv(v, load)));
        // Only ItemStack maps are rebuilt; Bukkit revives any registered ConfigurationSerializable
        // by its == key.
        return load && ItemStack.class.getName().equals(r.get("==")) ? ItemStack.deserialize(r) : r;
    }
}
