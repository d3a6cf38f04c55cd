// Stand-in for Bukkit's World.
package org.bukkit;

import java.io.File;

public interface World {
    File getWorldFolder();
    void strikeLightningEffect(Location loc);
    void playSound(Location loc, Sound sound, float volume, float pitch);
}
