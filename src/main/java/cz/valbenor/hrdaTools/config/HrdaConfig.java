package cz.valbenor.hrdatools.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import cz.valbenor.hrdatools.HrdaToolsMod;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * JSON settings file. load() reads or creates the file, save() persists it,
 * reload() re-reads it into the existing instance.
 */
public class HrdaConfig {

    /**
     * Pretty printing puts one key per line in the saved JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Damage proximity
    public boolean proximityEnabled = false;
    public double proximityDistance = 50.0;

    public boolean deathSoundEnabled = false;
    public boolean toggleTab = false;
    public boolean lightningOnDeath = false;

    // Kit system
    public boolean kitsEnabled = true;
    public String databaseFile = "kits.db";

    /**
     * Transient, so Gson neither writes this path into the JSON nor reads one from it; load() sets
     * it after parsing.
     */
    private transient Path file;

    public static HrdaConfig load(Path file) {
        HrdaConfig cfg;
        try {
            if (Files.exists(file)) {
                try (BufferedReader r = Files.newBufferedReader(file)) {
                    // Keys absent from the JSON keep their field initializer values, because Gson
                    // builds the object through the no-arg constructor.
                    cfg = GSON.fromJson(r, HrdaConfig.class);
                }
                // Gson returns null for an empty file, which falls back to defaults.
                if (cfg == null) cfg = new HrdaConfig();
            } else {
                cfg = new HrdaConfig();
            }
        } catch (IOException | JsonParseException e) {
            HrdaToolsMod.LOGGER.error("Failed to read config, using defaults", e);
            cfg = new HrdaConfig();
        }
        cfg.file = file;
        // Always written back, so a missing file is created and absent keys are stored with their
        // defaults.
        cfg.save();
        return cfg;
    }

    public void save() {
        // An instance not created by load() has no path and is never written.
        if (file == null) return;
        try {
            Files.createDirectories(file.getParent());
            try (BufferedWriter w = Files.newBufferedWriter(file)) {
                GSON.toJson(this, w);
            }
        } catch (IOException e) {
            HrdaToolsMod.LOGGER.error("Failed to save config", e);
        }
    }

    /** Re-read the file from disk into this instance. */
    public void reload() {
        if (file == null) return;
        try {
            if (Files.exists(file)) {
                try (BufferedReader r = Files.newBufferedReader(file)) {
                    HrdaConfig fresh = GSON.fromJson(r, HrdaConfig.class);
                    // A missing file, an empty file or a read error leaves the current values
                    // untouched, and nothing is saved.
                    if (fresh != null) {
                        // Each serialized field must be copied here, or edits to a new setting are
                        // ignored on reload.
                        this.proximityEnabled = fresh.proximityEnabled;
                        this.proximityDistance = fresh.proximityDistance;
                        this.deathSoundEnabled = fresh.deathSoundEnabled;
                        this.toggleTab = fresh.toggleTab;
                        this.lightningOnDeath = fresh.lightningOnDeath;
                        this.kitsEnabled = fresh.kitsEnabled;
                        this.databaseFile = fresh.databaseFile;
                    }
                }
            }
        } catch (IOException | JsonParseException e) {
            HrdaToolsMod.LOGGER.error("Failed to reload config", e);
        }
    }
}
