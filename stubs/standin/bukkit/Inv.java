// Stand-in for CraftBukkit's inventories and their views: chests, ender chests and player inventories.
package standin.bukkit;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.inventory.*;

final class Inv implements PlayerInventory, InventoryView {
    final ItemStack[] items;
    final String title;

    Inv(int size, String title) { items = new ItemStack[size]; this.title = title; }

    public String getTitle() { return title; }
    public void setItem(int i, ItemStack it) { items[i] = it == null || it.getType().isAir() ? null : it.clone(); }
    public ItemStack[] getContents() { return items.clone(); }
    public void clear() { Arrays.fill(items, null); }

    public void setContents(ItemStack[] c) {
        if (c.length > items.length) throw new IllegalArgumentException("Invalid inventory size " + c.length);
        for (int i = 0; i < items.length; i++) setItem(i, i < c.length ? c[i] : null);
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        int n = items.length == 41 ? 36 : items.length;
        for (int k = 0; k < add.length; k++) {
            ItemStack it = add[k];
            int i = 0;
            while (i < n && !(it.getType().getMaxDurability() == 0 && it.isSimilar(items[i]))) i++;
            // The whole amount joins the first similar stack with no stack-size cap; Bukkit fills
            // stacks only up to the material's max stack size.
            if (i < n) items[i].setAmount(items[i].getAmount() + it.getAmount());
            else if ((i = Arrays.asList(items).subList(0, n).indexOf(null)) >= 0) items[i] = it.clone();
            else left.put(k, it);
        }
        return left;
    }

    private ItemStack orAir(ItemStack i) { return i != null ? i : new ItemStack(Material.AIR); }
    /**
     * Always slot 0; Bukkit's main hand follows the selected hotbar slot.
     */
    public ItemStack getItemInMainHand() { return orAir(items[0]); }
    public ItemStack getItemInOffHand() { return orAir(items[40]); }
    public void setItemInOffHand(ItemStack i) { setItem(40, i); }
    public ItemStack getHelmet() { return items[39]; }
    public ItemStack getChestplate() { return items[38]; }
    public ItemStack getLeggings() { return items[37]; }
    public ItemStack getBoots() { return items[36]; }

    public void setArmorContents(ItemStack[] a) { for (int i = 0; i < 4; i++) setItem(36 + i, a == null || i >= a.length ? null : a[i]); }
}
