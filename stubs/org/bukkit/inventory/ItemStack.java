// Stand-in for Bukkit's ItemStack, with its YAML serialisation.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import standin.bukkit.Meta;

public class ItemStack {
    private Material type;
    private int amount;
    private Meta meta = new Meta(new LinkedHashMap<>());

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }

    public Material getType() { return type; }
    public void setType(Material t) { type = t; }
    public int getAmount() { return amount; }
    public void setAmount(int a) { amount = a; }
    public ItemMeta getItemMeta() { return type.isAir() ? null : meta.copy(); }
    public boolean hasItemMeta() { return !meta.map.isEmpty(); }
    public void addUnsafeEnchantment(Enchantment e, int level) { meta.enchant(e.getKey().getKey(), level); }
    public int removeEnchantment(Enchantment e) { return meta.enchant(e.getKey().getKey(), 0); }
    public boolean isSimilar(ItemStack o) { return o != null && o.type == type && o.meta.map.equals(meta.map); }

    /**
     * Always returns true and accepts any meta; Bukkit returns false when the meta cannot apply to
     * the material.
     */
    public boolean setItemMeta(ItemMeta m) { meta = m == null ? new Meta(new LinkedHashMap<>()) : ((Meta) m).copy(); return true; }

    @Override
    public ItemStack clone() { ItemStack c = new ItemStack(type, amount); c.meta = meta.copy(); return c; }

    /**
     * Adds the "==" class key itself and writes no "v" data version; in Bukkit the YAML writer
     * adds "==" and serialize includes "v".
     */
    public Map<String, Object> serialize() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("==", ItemStack.class.getName());
        r.put("type", type.name());
        if (amount != 1) r.put("amount", amount);
        if (hasItemMeta()) r.put("meta", new LinkedHashMap<>(meta.map));
        return r;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> m) {
        ItemStack i = new ItemStack(Material.valueOf((String) m.get("type")), m.get("amount") instanceof Number n ? n.intValue() : 1);
        if (m.get("meta") instanceof Map<?, ?> x) i.meta = new Meta(new LinkedHashMap<>((Map<String, Object>) x));
        return i;
    }

    @Override
    public String toString() { return type + " x " + amount + (hasItemMeta() ? " " + meta.map : ""); }
}
