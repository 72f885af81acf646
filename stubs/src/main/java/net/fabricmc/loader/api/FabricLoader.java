// Stand-in for Fabric Loader: the config folder and the entry points named in each fabric.mod.json.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("run");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The host's side: where the game folder is. */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        ClassLoader loader = FabricLoader.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                JsonObject entries;
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    entries = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                }
                if (entries == null || !entries.has(key)) {
                    continue;
                }
                for (JsonElement entry : entries.getAsJsonArray(key)) {
                    // An entry is a class name, or an object that holds it under "value".
                    String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                    // Only a plain class name with a no-argument constructor is understood here,
                    // while Fabric Loader also accepts Class::member references and language
                    // adapters.
                    entrypoints.add(type.cast(Class.forName(name, true, loader).getDeclaredConstructor().newInstance()));
                }
            }
        } catch (Exception exception) {
            // Fabric Loader reports such failures as EntrypointException, not a bare
            // RuntimeException.
            throw new RuntimeException("Could not load the " + key + " entry points", exception);
        }
        return entrypoints;
    }
}
