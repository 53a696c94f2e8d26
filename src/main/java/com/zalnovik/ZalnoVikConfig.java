/*
 * Keeps the mod's range settings, an on/off flag and a radius in blocks, in static fields shared
 * by every caller, and mirrors them to zalnovik.json in the Fabric config directory. Each mutator
 * changes the fields and then calls save at once, so the file follows every change. load reads the
 * file into the fields, or writes the current values when no file exists; ConfigData is the shape
 * Gson reads and writes.
 */
package com.zalnovik;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the runtime configuration for the ZalnoVik mod.
 * Persists across server restarts via a JSON file in the config directory.
 */
public final class ZalnoVikConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("zalnovik");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // -----------------------------------------------------------------------
    // State
    // -----------------------------------------------------------------------

    /** Whether range-limited chat is currently active. */
    private static boolean enabled = false;

    /** Chat radius in blocks. */
    private static double range = 64.0;

    // -----------------------------------------------------------------------
    // Persistence
    // -----------------------------------------------------------------------

    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("zalnovik.json");

    // -----------------------------------------------------------------------
    // Accessors
    // -----------------------------------------------------------------------

    public static boolean isEnabled() {
        return enabled;
    }

    public static double getRange() {
        return range;
    }

    public static double getRangeSquared() {
        // Callers compare this against squared distances, which avoids a square root; the default
        // 64 gives 4096.
        return range * range;
    }

    public static void setRange(double newRange) {
        // No bounds check happens here; the set command's argument limits keep the radius between
        // 1 and 100000 when it is set that way.
        range = newRange;
        enabled = true;
        save();
    }

    public static void disable() {
        enabled = false;
        save();
    }

    public static void enable() {
        enabled = true;
        save();
    }

    // -----------------------------------------------------------------------
    // I/O
    // -----------------------------------------------------------------------

    public static void load() {
        if (!Files.exists(CONFIG_PATH)) {
            // With no file, the current in-memory values, which are the defaults on a fresh start,
            // are written out and nothing is read.
            save(); // write defaults
            return;
        }
        try {
            String json = Files.readString(CONFIG_PATH);
            ConfigData data = GSON.fromJson(json, ConfigData.class);
            // Gson yields null for empty input, and then the fields are left untouched; keys
            // missing from the JSON take the defaults set in ConfigData.
            if (data != null) {
                enabled = data.enabled;
                range = data.range;
            }
            LOGGER.info("[ZalnoVik] Loaded config: enabled={}, range={}", enabled, range);
        } catch (IOException | JsonParseException e) {
            // On a read or parse failure the in-memory values stay as they were, which are the
            // defaults on a fresh start.
            LOGGER.error("[ZalnoVik] Failed to load config", e);
        }
    }

    public static void save() {
        try {
            // Creating the directory first lets the write succeed on a fresh install; a failure is
            // only logged, leaving the in-memory change in place but unsaved.
            Files.createDirectories(CONFIG_PATH.getParent());
            ConfigData data = new ConfigData();
            data.enabled = enabled;
            data.range = range;
            Files.writeString(CONFIG_PATH, GSON.toJson(data));
        } catch (IOException e) {
            LOGGER.error("[ZalnoVik] Failed to save config", e);
        }
    }

    // -----------------------------------------------------------------------
    // Internal DTO
    // -----------------------------------------------------------------------

    private static class ConfigData {
        boolean enabled = false;
        double range = 64.0;
    }

    private ZalnoVikConfig() { }
}
