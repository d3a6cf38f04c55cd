// Stand-in for CraftBukkit's online player.
package standin.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.*;
import org.bukkit.attribute.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

final class Client implements Player, AttributeInstance {
    final Console host;
    final String name;
    final UUID id;
    final Map<String, Boolean> perms = new HashMap<>();
    final Set<UUID> hidden = new HashSet<>();
    final Inv inv = new Inv(41, "Inventory"), ender = new Inv(27, "Ender Chest");
    boolean op;
    GameMode mode = GameMode.SURVIVAL;
    Location loc;
    double health = 20, max = 20;
    Inv open;
    String listName;

    Client(Console host, String name) {
        this.host = host;
        this.name = name;
        id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        loc = host.spawn;
    }

    boolean canSee(Client o) { return !hidden.contains(o.id); }
    public void sendMessage(String m) { host.out(name, m); }
    public boolean hasPermission(String p) { return perms.getOrDefault(p.toLowerCase(), op); }
    public String getName() { return name; }
    public String getDisplayName() { return name; }
    public UUID getUniqueId() { return id; }
    public World getWorld() { return host; }
    public Location getLocation() { return loc; }
    public double getHealth() { return health; }
    /**
     * Every attribute returns this one instance, whose base value is the max health; CraftBukkit
     * gives each attribute its own instance.
     */
    public AttributeInstance getAttribute(Attribute a) { return this; }
    public double getBaseValue() { return max; }
    public PlayerInventory getInventory() { return inv; }
    public Inventory getEnderChest() { return ender; }
    public GameMode getGameMode() { return mode; }
    public boolean isOnline() { return host.online.contains(this); }
    public Player getPlayer() { return isOnline() ? this : null; }
    public void setPlayerListName(String n) { listName = n; }
    public void kickPlayer(String m) { if (isOnline()) host.quit(this, m); }

    /**
     * Prints the vector instead of moving the player.
     */
    public void setVelocity(Vector v) { host.out(name, String.format(Locale.ROOT, "(velocity) %.2f %.2f %.2f", v.getX(), v.getY(), v.getZ())); }

    /**
     * A health of 0 is only stored; CraftBukkit's setHealth(0) also kills the player.
     */
    public void setHealth(double h) {
        if (h < 0 || h > max) throw new IllegalArgumentException("Health must be between 0 and " + max);
        health = h;
    }

    public void setBaseValue(double v) { max = v; health = Math.min(health, v); }

    public InventoryView openInventory(Inventory i) { open = (Inv) i; host.out(name, "(screen) " + open.title); return open; }

    public void closeInventory() { if (open != null) host.out(name, "(screen closed)"); open = null; }

    public void showPlayer(Plugin p, Player o) { if (hidden.remove(o.getUniqueId())) host.out(name, "(shown) " + o.getName()); }

    public void hidePlayer(Plugin p, Player o) { if (o != this && hidden.add(o.getUniqueId())) host.out(name, "(hidden) " + o.getName()); }
}
