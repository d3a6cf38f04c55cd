// Stand-in for Bukkit's LivingEntity, with Damageable's and Attributable's members.
package org.bukkit.entity;

import org.bukkit.attribute.*;

public interface LivingEntity extends Entity {
    double getHealth();
    void setHealth(double health);
    AttributeInstance getAttribute(Attribute attribute);
}
