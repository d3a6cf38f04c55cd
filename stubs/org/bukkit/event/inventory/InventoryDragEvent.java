// Stand-in for Bukkit's InventoryDragEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

/**
 * Lacks Bukkit's dragged slots.
 */
public class InventoryDragEvent extends InventoryInteractEvent {
    public InventoryDragEvent(InventoryView view, HumanEntity who) { super(view, who); }
}
