package cz.valbenor.hrdaTools;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.util.Vector;

// Keeps invincible players alive on the last heart, like the mod's HealthHandler:
// void and kill damage pass, a totem in either hand passes, any other hit that
// would kill is cancelled, health set to 1 and the player knocked away from the attacker.
public class HealthListener implements Listener {

  @EventHandler
  public void onDamage(EntityDamageEvent event) {
    if (!(event.getEntity() instanceof Player player)) return;
    if (!HrdaTools.invinciblePlayers.contains(player.getUniqueId())) return;
    if (event.getCause() == DamageCause.VOID || event.getCause() == DamageCause.KILL) return;
    if (player.getHealth() - event.getFinalDamage() > 0) return;
    if (
      player.getInventory().getItemInMainHand().getType() == Material.TOTEM_OF_UNDYING ||
      player.getInventory().getItemInOffHand().getType() == Material.TOTEM_OF_UNDYING
    ) return;

    event.setCancelled(true);
    player.setHealth(1.0);
    if (event instanceof EntityDamageByEntityEvent byEntity) {
      Vector knockback = player.getLocation().toVector().subtract(byEntity.getDamager().getLocation().toVector());
      knockback = knockback.lengthSquared() > 0 ? knockback.normalize() : new Vector(0, 0.5, 0);
      player.setVelocity(new Vector(knockback.getX() * 0.5, 0.3, knockback.getZ() * 0.5));
    }
  }
}
