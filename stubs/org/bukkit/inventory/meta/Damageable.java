// Stand-in for Bukkit's item meta Damageable.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {
    void setDamage(int damage);
}
