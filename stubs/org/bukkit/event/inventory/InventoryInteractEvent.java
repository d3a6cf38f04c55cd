// Stand-in for Bukkit's InventoryInteractEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.*;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryInteractEvent extends Event implements Cancellable {
    final InventoryView view;
    final HumanEntity who;
    /**
     * Plain flag; Bukkit derives it from an allow/deny Result.
     */
    boolean cancelled;

    InventoryInteractEvent(InventoryView view, HumanEntity who) { this.view = view; this.who = who; }

    public InventoryView getView() { return view; }
    public HumanEntity getWhoClicked() { return who; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean c) { cancelled = c; }
}
