/*
 * Loads configs from a temporary folder through ConfigManager.initialize and checks the defaults,
 * the migration of files with no version, the handling of broken files and the repairs made by
 * validate. A Proxy logger records error messages instead of printing them, so a test can count
 * them. Each load call overwrites the same file, so one test can load several documents in turn.
 */
package pl.zalrora.ducharmorhud.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.Logger;

class ConfigManagerTest {
    /**
     * This is the body of a JSON object without its opening brace. Tests prepend either "{" or a
     * version 5 field, giving an unversioned file and a current one with the same values.
     */
    private static final String CUSTOM = "\"armorHud\": {\"anchor\": \"TOP_LEFT\", \"xOffset\": 40, \"scale\": 1.5, \"background\": true},"
            + " \"colors\": {\"enabled\": true, \"red\": 1193046}, \"warning\": {\"enabled\": true},"
            + " \"trackedItemsHud\": {\"rowSpacing\": 4, \"trackedItems\": [\"minecraft:arrow\"]}}";

    @TempDir
    Path dir;
    private final List<String> errors = new ArrayList<>();
    /**
     * Handles every Logger method: calls named error record their first argument, and all other
     * calls are ignored.
     */
    private final Logger logger = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[] {Logger.class},
            (proxy, method, args) -> {
                if (method.getName().equals("error")) {
                    errors.add((String) args[0]);
                }
                // Enabled checks return a primitive boolean, and a proxy returning null there
                // would throw on unboxing, so they answer false.
                return method.getReturnType() == boolean.class ? false : null;
            });

    /**
     * Null json writes nothing, which exercises the missing-file path.
     */
    private HudConfig load(String json) throws Exception {
        Path file = dir.resolve("duch_armorhud.json");
        if (json != null) {
            Files.writeString(file, json);
        }
        ConfigManager.initialize(file, logger);
        return ConfigManager.get();
    }

    @Test
    void missingFileIsCreatedWithDefaults() throws Exception {
        HudConfig config = load(null);
        String written = Files.readString(dir.resolve("duch_armorhud.json"));
        assertTrue(written.contains("\"configVersion\": 5"), written);
        assertEquals(HudConfig.Anchor.BOTTOM_RIGHT, config.armorHud.anchor);
        assertEquals(List.of("minecraft:experience_bottle"), config.trackedItemsHud.trackedItems);
    }

    @Test
    void fileWithoutVersionGetsReferenceLayoutAndIsRewritten() throws Exception {
        // Without a version, the layout fields fall back to the current defaults and the file is
        // rewritten at version 5.
        HudConfig config = load("{" + CUSTOM);
        assertEquals(5, config.configVersion);
        assertEquals(3, config.armorHud.xOffset);
        assertFalse(config.armorHud.background);
        assertFalse(config.colors.enabled);
        assertFalse(config.warning.enabled);
        assertEquals(0, config.trackedItemsHud.rowSpacing);
        assertEquals(List.of("minecraft:experience_bottle"), config.trackedItemsHud.trackedItems);
        // Anchors, scale and colours are kept.
        assertEquals(HudConfig.Anchor.TOP_LEFT, config.armorHud.anchor);
        assertEquals(1.5F, config.armorHud.scale);
        assertEquals(1193046, config.colors.red);
        assertTrue(Files.readString(dir.resolve("duch_armorhud.json")).contains("\"configVersion\": 5"));
    }

    @Test
    void versionFiveFileKeepsItsValues() throws Exception {
        String json = "{\"configVersion\": 5, " + CUSTOM;
        HudConfig config = load(json);
        assertEquals(40, config.armorHud.xOffset);
        assertTrue(config.armorHud.background);
        assertTrue(config.colors.enabled);
        assertTrue(config.warning.enabled);
        assertEquals(4, config.trackedItemsHud.rowSpacing);
        assertEquals(List.of("minecraft:arrow"), config.trackedItemsHud.trackedItems);
        // An up-to-date file is not rewritten; its contents match the written text exactly.
        assertEquals(json, Files.readString(dir.resolve("duch_armorhud.json")));
    }

    @Test
    void brokenOrNullDocumentGivesDefaultsAndLeavesTheFile() throws Exception {
        // Truncated JSON logs exactly one error, yields defaults and leaves the bad file
        // untouched.
        HudConfig config = load("{\"configVersion\": 5, \"armorHud\": {");
        assertEquals(3, config.armorHud.xOffset);
        assertEquals("{\"configVersion\": 5, \"armorHud\": {", Files.readString(dir.resolve("duch_armorhud.json")));
        assertEquals(1, errors.size());

        // A literal null document also gives a full default config with every section present.
        config = load("null");
        assertNotNull(config.armorHud);
        assertTrue(config.enabled);
    }

    @Test
    void validateRecreatesSectionsClampsMasksAndDropsBlankIds() {
        HudConfig config = new HudConfig();
        config.warning = null;
        config.armorHud.scale = 3.0F;
        config.trackedItemsHud.backgroundOpacity = 300;
        config.colors.green = 0xFF78E83C;
        config.trackedItemsHud.trackedItems = new ArrayList<>(Arrays.asList("minecraft:arrow", " ", null, "minecraft:arrow"));
        // validate rebuilds the null section, caps scale at 2.0 and opacity at 255, strips the
        // alpha byte from colours, and drops blank and null ids while keeping duplicates.
        config.validate();
        assertNotNull(config.warning);
        assertEquals(2.0F, config.armorHud.scale);
        assertEquals(255, config.trackedItemsHud.backgroundOpacity);
        assertEquals(0x78E83C, config.colors.green);
        assertEquals(List.of("minecraft:arrow", "minecraft:arrow"), config.trackedItemsHud.trackedItems);
    }
}
