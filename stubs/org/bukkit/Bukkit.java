// Stand-in for Bukkit's static facade.
package org.bukkit;

import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static standin.bukkit.Console server;

    /**
     * Can be set again and needs a standin.bukkit.Console, while Bukkit refuses to replace a
     * server once it is set and accepts any Server.
     */
    public static void setServer(Server s) { server = (standin.bukkit.Console) s; }
    public static Server getServer() { return server; }
    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayer(String name) { return server.getPlayer(name); }
    public static Player getPlayer(UUID id) { return server.getPlayer(id); }
    public static int broadcastMessage(String m) { return server.broadcastMessage(m); }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
    public static Inventory createInventory(InventoryHolder o, int size, String title) { return server.createInventory(o, size, title); }
    public static BanList getBanList(BanList.Type t) { return server.getBanList(t); }
    public static List<Entity> selectEntities(CommandSender s, String sel) { return server.selectEntities(s, sel); }
    public static List<World> getWorlds() { return server.getWorlds(); }
    public static boolean getOnlineMode() { return server.getOnlineMode(); }
    public static String getVersion() { return server.getVersion(); }
    public static String getName() { return server.getName(); }
    public static Logger getLogger() { return server.log; }
}
