// Stand-in for Bukkit's EntityPickupItemEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.*;

public class EntityPickupItemEvent extends Event implements Cancellable {
    final LivingEntity entity;
    boolean cancelled;

    /**
     * Takes only the entity; Bukkit's constructor also takes the picked-up Item and the remaining
     * count.
     */
    public EntityPickupItemEvent(LivingEntity entity) { this.entity = entity; }

    public LivingEntity getEntity() { return entity; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean c) { cancelled = c; }
}
