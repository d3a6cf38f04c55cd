// Stand-in for Fabric Loader's FabricLoader; the host sets the config dir and the loaded mod ids.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Set;

public class FabricLoader {
    public static Path dir;
    public static Set<String> mods;
    public static FabricLoader getInstance() { return new FabricLoader(); }
    public Path getConfigDir() { return dir; }
    /**
     * This stub throws while mods is null, unlike Fabric Loader.
     */
    public boolean isModLoaded(String id) { return mods.contains(id); }
}
