/*
 * Sets up the mod's process-wide state and exposes it through static accessors. onInitialize
 * stores the instance, creates the config folder, loads the JSON config, and registers the
 * commands and handlers. The server reference and the kit database are filled in only when a
 * server starts. The database is closed and dropped when the server stops. Every accessor reads
 * the single instance, so onInitialize must run first; server() is null until the first start, and
 * db() is null whenever kits are disabled or no server is running.
 */
package cz.valbenor.hrdatools;

import cz.valbenor.hrdatools.commands.HrdaCommands;
import cz.valbenor.hrdatools.config.HrdaConfig;
import cz.valbenor.hrdatools.db.KitDatabase;
import cz.valbenor.hrdatools.handlers.ChatHandler;
import cz.valbenor.hrdatools.handlers.HealthHandler;
import cz.valbenor.hrdatools.handlers.ProximityHandler;
import cz.valbenor.hrdatools.handlers.TickHandler;
import cz.valbenor.hrdatools.handlers.VanishHandler;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HrdaToolsMod implements ModInitializer {
    public static final String MOD_ID = "hrdatools";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Assigned once in onInitialize; every static accessor dereferences it, so calling one earlier
     * throws NullPointerException.
     */
    private static HrdaToolsMod instance;

    private MinecraftServer server;
    private HrdaConfig config;
    private KitDatabase kitDatabase;
    private Path configDir;

    public static HrdaToolsMod get() {
        return instance;
    }
    public static MinecraftServer server() {
        return instance.server;
    }
    public static HrdaConfig cfg() {
        return instance.config;
    }
    public static KitDatabase db() {
        return instance.kitDatabase;
    }
    public static Path configDir() {
        return instance.configDir;
    }

    @Override
    public void onInitialize() {
        instance = this;

        // A per-mod subfolder of the loader's config directory; both the config file and the
        // database file are resolved inside it.
        configDir = FabricLoader.getInstance().getConfigDir().resolve(MOD_ID);
        // A failure here is only logged, and initialisation carries on regardless.
        try {
            Files.createDirectories(configDir);
        } catch (Exception e) {
            LOGGER.error("Could not create config directory", e);
        }

        // The config is loaded before the lifecycle listeners are registered, so kitsEnabled and
        // databaseFile are already set when a server starts.
        config = HrdaConfig.load(configDir.resolve("hrdatools.json"));

        ServerLifecycleEvents.SERVER_STARTING.register(s -> {
            server = s;
            if (config.kitsEnabled) {
                kitDatabase = new KitDatabase(configDir.resolve(config.databaseFile));
                kitDatabase.connect();
                LOGGER.info("[HrdaTools] Kit system is active.");
            } else {
                LOGGER.info("[HrdaTools] Kit system is inactive.");
            }
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(s -> {
            // The null check is needed because the database exists only if kits were enabled at
            // start. Resetting it to null makes db() report absence, which KitCommand's tab
            // completion checks.
            if (kitDatabase != null) {
                kitDatabase.close();
                kitDatabase = null;
            }
        });

        HrdaCommands.register();
        ChatHandler.register();
        HealthHandler.register();
        ProximityHandler.register();
        TickHandler.register();
        VanishHandler.register();

        LOGGER.info("[HrdaTools] Loaded.");
    }
}
