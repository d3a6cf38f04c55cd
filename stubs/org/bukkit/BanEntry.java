// Stand-in for Bukkit's BanEntry.
package org.bukkit;

public interface BanEntry {
}
