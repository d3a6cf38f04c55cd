// Stand-in for Bukkit's BookMeta.
package org.bukkit.inventory.meta;

public interface BookMeta extends ItemMeta {
    void setAuthor(String author);
    boolean setTitle(String title);
}
