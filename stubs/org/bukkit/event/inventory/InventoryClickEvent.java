// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends InventoryInteractEvent {
    final int slot;
    final boolean right;
    final ItemStack current;

    public InventoryClickEvent(InventoryView view, HumanEntity who, int slot, boolean right, ItemStack current) {
        super(view, who);
        this.slot = slot;
        this.right = right;
        this.current = current;
    }

    public int getRawSlot() { return slot; }
    /**
     * Any click that is not a right click counts as left here; in Bukkit, middle and number-key
     * clicks are neither.
     */
    public boolean isLeftClick() { return !right; }
    public boolean isRightClick() { return right; }
    public ItemStack getCurrentItem() { return current; }
}
