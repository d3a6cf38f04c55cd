// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    void setItem(int index, ItemStack item);
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    void setContents(ItemStack[] items);
    ItemStack[] getContents();
    void clear();
}
