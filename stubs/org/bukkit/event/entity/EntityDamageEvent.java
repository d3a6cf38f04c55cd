// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.*;

public class EntityDamageEvent extends Event implements Cancellable {
    public enum DamageCause { CUSTOM, ENTITY_ATTACK, FALL, LAVA, VOID, KILL }

    final Entity entity;
    final DamageCause cause;
    final double damage;
    boolean cancelled;

    public EntityDamageEvent(Entity entity, DamageCause cause, double damage) { this.entity = entity; this.cause = cause; this.damage = damage; }

    public Entity getEntity() { return entity; }
    public DamageCause getCause() { return cause; }
    /**
     * Returns the given damage; Bukkit subtracts armour and other modifiers.
     */
    public double getFinalDamage() { return damage; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean c) { cancelled = c; }
}
