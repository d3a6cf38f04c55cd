// Stand-in for CraftBukkit's item meta: one class serves ItemMeta, Damageable and BookMeta.
package standin.bukkit;

import java.util.*;
import org.bukkit.inventory.meta.*;

@SuppressWarnings("unchecked")
public final class Meta implements Damageable, BookMeta {
    public final Map<String, Object> map;

    public Meta(Map<String, Object> map) { this.map = map; }

    public Meta copy() { return new Meta(new LinkedHashMap<>(map)); }

    private void put(String k, Object v) { if (v == null) map.remove(k); else map.put(k, v); }

    public void setDisplayName(String n) { put("display-name", n); }
    public String getDisplayName() { return (String) map.getOrDefault("display-name", ""); }
    public void setLore(List<String> l) { put("lore", l == null ? null : new ArrayList<>(l)); }
    public void setDamage(int d) { put("damage", d == 0 ? null : d); }
    public void setAuthor(String a) { put("author", a); }

    public boolean setTitle(String t) { put("title", t); return true; }

    /**
     * Adds pages with no limit on their count or length; Bukkit's BookMeta caps both.
     */
    public void addPage(String page) {
        List<Object> l = new ArrayList<>((List<Object>) map.getOrDefault("pages", List.of()));
        l.add(page);
        put("pages", l);
    }

    public int enchant(String key, int level) {
        Map<String, Object> e = new LinkedHashMap<>((Map<String, Object>) map.getOrDefault("enchants", Map.of()));
        Object old = level > 0 ? e.put(key, level) : e.remove(key);
        put("enchants", e.isEmpty() ? null : e);
        return old instanceof Number n ? n.intValue() : 0;
    }
}
