// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();
    ItemStack getItemInOffHand();
    void setItemInOffHand(ItemStack item);
    ItemStack getHelmet();
    ItemStack getChestplate();
    ItemStack getLeggings();
    ItemStack getBoots();
    void setArmorContents(ItemStack[] items);
}
