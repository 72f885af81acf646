/*
 * Holds one process-wide HudConfig, read from and written back to a JSON file with Gson.
 * initialize must run first to set the path, because load and save otherwise throw
 * IllegalStateException. Until a load succeeds, get returns a default HudConfig. Any read or parse
 * error falls back to defaults without touching the file.
 */
package pl.zalrora.ducharmorhud.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;

public final class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path path;
    private static HudConfig config = new HudConfig();

    private ConfigManager() {
    }

    public static HudConfig get() {
        return config;
    }

    public static void initialize(Path configPath, Logger logger) {
        path = configPath;
        load(logger);
    }

    public static void load(Logger logger) {
        Path configPath = requirePath();
        // When no file exists, the defaults are written out, so the file is present after the
        // first run.
        if (!Files.exists(configPath)) {
            config = new HudConfig();
            save(logger);
            return;
        }

        try (Reader reader = Files.newBufferedReader(configPath)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // A file without configVersion is treated as legacy. It is stamped as version 1 and
            // saved again after validation, so the key is added to the file.
            boolean legacyConfig = !json.has("configVersion");
            HudConfig loaded = GSON.fromJson(json, HudConfig.class);
            config = loaded == null ? new HudConfig() : loaded;
            if (legacyConfig) {
                config.configVersion = 1;
            }
            config.validate();
            if (legacyConfig) {
                save(logger);
            }
        } catch (Exception exception) {
            logger.error("Could not read Duch ArmorHUD config; defaults will be used", exception);
            config = new HudConfig();
        }
    }

    public static void save(Logger logger) {
        Path configPath = requirePath();
        config.validate();
        try {
            // Creating the parent folders lets the first save succeed even before the config
            // folder exists.
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException exception) {
            logger.error("Could not save Duch ArmorHUD config", exception);
        }
    }

    private static Path requirePath() {
        if (path == null) {
            throw new IllegalStateException("ConfigManager has not been initialized with a config path");
        }
        return path;
    }
}
