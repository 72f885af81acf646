/*
 * Checks each feature end to end by feeding event strings through run and comparing the printed
 * frame lines, the open screen or the config file on disk. Each frame line gives a kind, position,
 * size, ARGB colour and text. Every test starts in a new game folder, so the config is created
 * fresh with its defaults, and the base class closes any open screens afterwards. The window is
 * 480 by 270, which the expected positions follow from.
 */
package pl.zalrora.ducharmorhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;

import me.shedaniel.clothconfig2.api.ConfigScreen;

import org.junit.jupiter.api.Test;

import pl.zalrora.ducharmorhud.config.ConfigManager;
import pl.zalrora.ducharmorhud.config.HudConfig;
import pl.zalrora.ducharmorhud.screen.HudEditorScreen;

/** Each feature as the player reaches it, through the stand-in game. */
class DuchArmorHudClientTest extends StandInGame {

    /**
     * Reads the file anew on each call, so assertions see what was written to disk rather than the
     * live config.
     */
    private JsonObject armorHudOnDisk() throws Exception {
        return JsonParser.parseString(Files.readString(configFile())).getAsJsonObject().getAsJsonObject("armorHud");
    }

    /**
     * Returns null when no screen is open.
     */
    private String title() {
        return client.field_1755 == null ? null : client.field_1755.field_22785.getString();
    }

    @Test
    void startCreatesTheConfigAndRegistersTheHudAndCommands() {
        assertTrue(Files.exists(configFile()));
        // The default tracked item shows with a count of 0, bottom left.
        assertTrue(run("frame").contains("item 3,251 16x16 #00000000 minecraft:experience_bottle"));
        assertFalse(run("/ducharmorhud").contains("error"));
    }

    @Test
    void armorHudShowsWornPiecesAndTheHeldItemWithDurability() {
        // The widest row, "1500", makes the HUD 43 wide at the bottom right.
        String frame = run("equip head minecraft:diamond_helmet 300/363", "equip legs minecraft:iron_leggings 0/225",
                "equip mainhand minecraft:diamond_sword 61/1561", "frame");
        // Three rows, 48 high, put the top at 270 - 48 - 3 = 219 and the left at 480 - 43 - 3 =
        // 434, with the sword last.
        assertTrue(frame.contains("item 434,219 16x16 #00000000 minecraft:diamond_helmet"), frame);
        // Text starts 19 right of the icon and 3 down, and 363 - 300 leaves 63.
        assertTrue(frame.contains("text 453,222 12x9 #FFFFFFFF 63"), frame);
        // Undamaged leggings show their full 225, one 16-pixel row lower.
        assertTrue(frame.contains("text 453,238 18x9 #FFFFFFFF 225"), frame);
        assertTrue(frame.contains("item 434,251 16x16 #00000000 minecraft:diamond_sword"), frame);
        assertTrue(frame.contains("text 453,254 24x9 #FFFFFFFF 1500"), frame);
    }

    @Test
    void trackedItemsHudShowsTheInventoryCount() {
        String frame = run("give minecraft:experience_bottle 12", "give minecraft:experience_bottle 5", "frame");
        // Separate gives add up, 12 + 5 = 17, and the text x is 3 + 19 = 22.
        assertTrue(frame.contains("text 22,254 12x9 #FFFFFFFF 17"), frame);
    }

    @Test
    void commandOpensTheHomeScreen() {
        run("/ducharmorhud");
        assertEquals("Duch ArmorHUD", title());
        // Text colours are ARGB, so the title and subtitle need an alpha byte to show.
        assertTrue(run("frame").contains("#FFB8C0C8 Armor durability and inventory tracking"));
    }

    @Test
    void reloadReadsTheChangedFile() throws Exception {
        // The file carries the current version, so the reload keeps enabled false as written.
        Files.writeString(configFile(), "{\"configVersion\": 5, \"enabled\": false}");
        assertEquals("[chat] Duch ArmorHUD config reloaded.", run("/ducharmorhud reload").trim());
        assertFalse(ConfigManager.get().enabled);
        // With the mod off, a frame prints nothing at all.
        assertEquals("", run("frame"));
    }

    @Test
    void editCommandOpensTheEditor() {
        run("/ducharmorhud edit");
        assertInstanceOf(HudEditorScreen.class, client.field_1755);
        assertTrue(run("frame").contains("#FFFFFFFF Duch ArmorHUD Editor"));
    }

    @Test
    void homeScreenLeadsToSettingsAndEditorAndDoneSaves() throws Exception {
        run("/ducharmorhud", "press Settings");
        assertInstanceOf(ConfigScreen.class, client.field_1755);
        run("press Cancel", "press Open HUD Editor");
        assertInstanceOf(HudEditorScreen.class, client.field_1755);
        run("press Done");
        assertEquals("Duch ArmorHUD", title());
        // Deleting the file first shows that Done on the home screen writes the config.
        Files.delete(configFile());
        run("press Done");
        assertNull(client.field_1755);
        assertTrue(Files.exists(configFile()));
    }

    @Test
    void settingsWriteOnSaveAndQuitAndNotOnCancel() throws Exception {
        // Save & Quit returns to the home screen and writes both edited values.
        run("/ducharmorhud", "press Settings", "set Armor HUD/HUD scale=1.5", "set Armor HUD/Anchor=TOP_LEFT", "press Save & Quit");
        assertEquals("Duch ArmorHUD", title());
        assertEquals(1.5F, armorHudOnDisk().get("scale").getAsFloat());
        assertEquals("TOP_LEFT", armorHudOnDisk().get("anchor").getAsString());
        // Cancel leaves both the file and the live config at 1.5.
        run("press Settings", "set Armor HUD/HUD scale=0.75", "press Cancel");
        assertEquals(1.5F, armorHudOnDisk().get("scale").getAsFloat());
        assertEquals(1.5F, ConfigManager.get().armorHud.scale);
    }

    @Test
    void editorStoresTheDroppedPositionResetsAndSaves() throws Exception {
        // In the editor the armor HUD is five empty rows, 19x80, at 458,187.
        run("/ducharmorhud edit", "click 460 190", "drag 202 103");
        // Mid-drag the file still holds the default 3; the new position is saved only on release.
        assertEquals(3, armorHudOnDisk().get("xOffset").getAsInt());
        run("release 202 103");
        // The grab point was 2 right of and 3 below the box corner, so a drop at 202,103 puts the
        // corner at 200,100; offsets count from the right and bottom edges.
        assertEquals(480 - 19 - 200, armorHudOnDisk().get("xOffset").getAsInt());
        assertEquals(270 - 80 - 100, armorHudOnDisk().get("yOffset").getAsInt());
        run("press Reset Positions");
        // Reset Positions brings back the default offset and saves it.
        assertEquals(3, armorHudOnDisk().get("xOffset").getAsInt());
        // A change made directly on the live config is written by Done, and closing the editor
        // clears isEditing.
        ConfigManager.get().armorHud.xOffset = 9;
        run("press Done");
        assertNull(client.field_1755);
        assertFalse(HudEditorScreen.isEditing());
        assertEquals(9, armorHudOnDisk().get("xOffset").getAsInt());
    }

    @Test
    void modMenuButtonOpensHomeAndDoneReturnsToModMenu() {
        run("modmenu");
        assertEquals("Duch ArmorHUD", title());
        // Opened from the mod list, Done returns to that screen instead of closing.
        run("press Done");
        assertEquals("Mods", title());
    }

    @Test
    void editorDragIsClampedToTheFreeArea() {
        HudConfig.ArmorHud hud = ConfigManager.get().armorHud;
        run("/ducharmorhud edit", "click 460 190", "drag -100 -100");
        // Dragging far up and left pins the box at x 0 and y 40, which as bottom-right offsets are
        // 461 and 150.
        assertEquals(480 - 19, hud.xOffset);
        assertEquals(270 - 80 - 40, hud.yOffset);
        run("drag 1000 1000", "release 1000 1000");
        // The far corner gives offset 0 on the right but 34 from the bottom.
        assertEquals(0, hud.xOffset);
        assertEquals(34, hud.yOffset);
    }

    @Test
    void clickOutsideBothHudsDragsNothingAndArmorWinsAnOverlap() {
        HudConfig config = ConfigManager.get();
        // The window centre is in neither HUD, so neither offset changes.
        run("/ducharmorhud edit", "click 240 135", "drag 100 100", "release 100 100");
        assertEquals(3, config.armorHud.xOffset);
        assertEquals(3, config.trackedItemsHud.xOffset);

        config.trackedItemsHud.anchor = HudConfig.Anchor.BOTTOM_RIGHT;
        // With both HUDs anchored bottom right they overlap at 470,260; only the armor HUD moves,
        // 50 left, from 3 to 53.
        run("click 470 260", "drag 420 260", "release 420 260");
        assertEquals(53, config.armorHud.xOffset);
        assertEquals(3, config.trackedItemsHud.xOffset);
    }
}
