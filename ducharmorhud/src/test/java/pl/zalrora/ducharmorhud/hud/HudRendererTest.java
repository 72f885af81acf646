/*
 * Calls HudRenderer directly with a fresh class_332 for each check, whose calls list records every
 * draw as a Call of kind, position, size, colour and text. Player state is set through run events,
 * and the live config is edited in place between calls, since each render reads it anew. Expected
 * positions come from the 480 by 270 window and the default offset of 3.
 */
package pl.zalrora.ducharmorhud.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import pl.zalrora.ducharmorhud.StandInGame;
import pl.zalrora.ducharmorhud.config.ConfigManager;
import pl.zalrora.ducharmorhud.config.HudConfig;

class HudRendererTest extends StandInGame {

    /**
     * A new context per call keeps its list to a single render.
     */
    private List<class_332.Call> armor(boolean editor) {
        class_332 context = new class_332();
        HudRenderer.renderArmor(context, client, editor);
        return context.calls;
    }

    /**
     * Collects the texts of all calls of one kind in draw order; for item calls the text is the
     * item id.
     */
    private static List<String> kinds(List<class_332.Call> calls, String kind) {
        List<String> texts = new ArrayList<>();
        calls.stream().filter(call -> call.kind().equals(kind)).forEach(call -> texts.add(call.text()));
        return texts;
    }

    private int textColor(int remaining) {
        // An iron helmet with 300 max durability, damaged to leave the given amount; its text is
        // the only text drawn.
        run("equip head minecraft:iron_helmet " + (300 - remaining) + "/300");
        return armor(false).stream().filter(call -> call.kind().equals("text")).findFirst().orElseThrow().color();
    }

    @Test
    void eachAnchorPlacesTheScaledHudByItsOffsets() {
        HudConfig.ArmorHud hud = ConfigManager.get().armorHud;
        hud.scale = 2.0F;
        hud.xOffset = 5;
        hud.yOffset = 7;
        run("equip head minecraft:diamond_helmet 300/363");
        // One row: icon 16, spacing 3, "63" 12 wide, 16 high; doubled.
        int[][] expected = {{5, 7}, {413, 7}, {5, 231}, {413, 231}};
        HudConfig.Anchor[] anchors = {HudConfig.Anchor.TOP_LEFT, HudConfig.Anchor.TOP_RIGHT, HudConfig.Anchor.BOTTOM_LEFT, HudConfig.Anchor.BOTTOM_RIGHT};
        for (int i = 0; i < anchors.length; i++) {
            hud.anchor = anchors[i];
            class_332 context = new class_332();
            HudRenderer.Bounds bounds = HudRenderer.renderArmor(context, client, false);
            // Width 31 doubles to 62, so right anchors give 480 - 62 - 5 = 413 and bottom anchors
            // 270 - 32 - 7 = 231.
            assertEquals(new HudRenderer.Bounds(expected[i][0], expected[i][1], 62, 32), bounds, anchors[i].name());
            assertEquals(bounds, HudRenderer.armorBounds(client, false));
            // The icon sits at the corner, with 16 square doubled to 32.
            assertEquals(new class_332.Call("item", bounds.x(), bounds.y(), 32, 32, 0, "minecraft:diamond_helmet"), context.calls.get(0));
            // Offsets double too: 19 across becomes 38, 3 down becomes 6, and the 12x9 text is
            // recorded at 24x18.
            assertEquals(new class_332.Call("text", bounds.x() + 38, bounds.y() + 6, 24, 18, 0xFFFFFFFF, "63"), context.calls.get(1));
        }
        HudRenderer.Bounds bounds = HudRenderer.armorBounds(client, false);
        assertTrue(bounds.contains(bounds.x(), bounds.y()));
        // The right edge is exclusive.
        assertFalse(bounds.contains(bounds.x() + bounds.width(), bounds.y()));
        // A box of zero width contains nothing, even its own corner.
        assertFalse(new HudRenderer.Bounds(10, 10, 0, 5).contains(10, 10));
    }

    @Test
    void swordPositionPutsTheHeldItemFirstOrLast() {
        run("equip head minecraft:diamond_helmet", "equip feet minecraft:diamond_boots", "equip mainhand minecraft:diamond_sword");
        ConfigManager.get().armorHud.swordPosition = HudConfig.SwordPosition.TOP;
        // Empty slots are skipped, so only three rows appear, and the held item moves between
        // first and last.
        assertEquals(List.of("minecraft:diamond_sword", "minecraft:diamond_helmet", "minecraft:diamond_boots"), kinds(armor(false), "item"));
        ConfigManager.get().armorHud.swordPosition = HudConfig.SwordPosition.BOTTOM;
        assertEquals(List.of("minecraft:diamond_helmet", "minecraft:diamond_boots", "minecraft:diamond_sword"), kinds(armor(false), "item"));
    }

    @Test
    void rowTextIsDurabilityOrCountAboveOne() {
        run("equip head minecraft:turtle_helmet 25/275", "equip chest minecraft:elytra");
        client.field_1724.equip(class_1304.field_6173, new class_1799(class_7923.field_41178.method_63535(class_2960.method_12829("torch")), 5, 0, 0));
        // The turtle helmet shows 275 - 25 = 250, the elytra adds no text, and the five torches
        // show their count.
        assertEquals(List.of("250", "5"), kinds(armor(false), "text"));
    }

    @Test
    void colourBandsFollowTheThresholds() {
        HudConfig.Colors colors = ConfigManager.get().colors;
        // With colours off, the text stays white even at 10 remaining.
        assertEquals(0xFFFFFFFF, textColor(10));
        colors.enabled = true;
        colors.redThreshold = 50;
        colors.orangeThreshold = 100;
        colors.greenThreshold = 200;
        // Each band edge is inclusive: 50 is red, 51 and 100 are orange, 101 to 199 white, and 200
        // green.
        assertEquals(0xFF000000 | colors.red, textColor(50));
        assertEquals(0xFF000000 | colors.orange, textColor(51));
        assertEquals(0xFF000000 | colors.orange, textColor(100));
        assertEquals(0xFFFFFFFF, textColor(101));
        assertEquals(0xFFFFFFFF, textColor(199));
        assertEquals(0xFF000000 | colors.green, textColor(200));
    }

    @Test
    void warningShakesWithinTheStrengthAndPulsesOnlyWithRedPulse() throws Exception {
        HudConfig.Warning warning = ConfigManager.get().warning;
        warning.enabled = true;
        warning.durabilityThreshold = 60;
        warning.animationSpeed = 10.0F;
        warning.animationStrength = 3.0F;
        // The helmet has 50 left, under the threshold of 60; the boots have 200 left, above it.
        run("equip head minecraft:iron_helmet 250/300", "equip feet minecraft:iron_boots 100/300");
        int left = HudRenderer.armorBounds(client, false).x();
        Set<Integer> shakes = new HashSet<>();
        // Twenty frames 10 ms apart at 10 cycles per second sample several phases of the wave, so
        // more than one offset should appear.
        for (int i = 0; i < 20; i++) {
            List<class_332.Call> calls = armor(false);
            // No fill is drawn while redPulse is off.
            assertEquals(List.of(), kinds(calls, "fill"));
            // Call 0 is the helmet icon, so its x minus the box's left edge is the shake.
            shakes.add(calls.get(0).x() - left);
            // The boots are above the threshold and stay still.
            assertEquals(left, calls.get(2).x());
            Thread.sleep(10);
        }
        assertTrue(shakes.stream().allMatch(shake -> Math.abs(shake) <= 3), shakes.toString());
        assertTrue(shakes.size() > 1, shakes.toString());
        // In the editor no row warns, so every sampled offset is 0.
        assertEquals(Set.of(0), shakesInEditor());

        warning.redPulse = true;
        // With redPulse on, the helmet's fill comes before its icon, in the configured red and one
        // icon high.
        class_332.Call pulse = armor(false).get(0);
        assertEquals("fill", pulse.kind());
        assertEquals(ConfigManager.get().colors.red, pulse.color() & 0xFFFFFF);
        assertEquals(16, pulse.height());
    }

    private Set<Integer> shakesInEditor() {
        Set<Integer> shakes = new HashSet<>();
        int left = HudRenderer.armorBounds(client, true).x();
        for (int i = 0; i < 5; i++) {
            shakes.add(armor(true).get(0).x() - left);
        }
        return shakes;
    }

    @Test
    void editorLaysOutFiveRowsWithoutAPlayer() {
        // With no player the editor still lays out five empty rows, 19x80 at 480 - 19 - 3 and 270
        // - 80 - 3, yet records no calls. Outside the editor, the same empty slots give a box of
        // zero height.
        client.field_1724 = null;
        assertEquals(new HudRenderer.Bounds(458, 187, 19, 80), HudRenderer.armorBounds(client, true));
        assertEquals(List.of(), armor(true));
        assertEquals(0, HudRenderer.armorBounds(client, false).height());
    }

    @Test
    void trackedItemsSkipInvalidAndUnknownIdsAndCountTheInventory() {
        // Ids that fail to parse or name no item are skipped. "arrow" resolves to the same item as
        // "minecraft:arrow" and gets its own row with the same count, and ender pearls, which are
        // not held, count 0.
        ConfigManager.get().trackedItemsHud.trackedItems = List.of("minecraft:arrow", "Not Valid!", "minecraft:no_such_item", "arrow", "ender_pearl");
        // The arrow stacks add up to 12; the torch is not tracked and never appears.
        run("give minecraft:arrow 5", "give minecraft:arrow 7", "give minecraft:torch 3");
        class_332 context = new class_332();
        HudRenderer.renderTrackedItems(context, client, false);
        assertEquals(List.of("minecraft:arrow", "minecraft:arrow", "minecraft:ender_pearl"), kinds(context.calls, "item"));
        assertEquals(List.of("12", "12", "0"), kinds(context.calls, "text"));
    }

    @Test
    void renderDrawsNothingWhenDisabledWhileEditingOrUnderF3() {
        HudConfig config = ConfigManager.get();
        run("equip head minecraft:diamond_helmet");
        // A normal frame has one armor row and the default tracked item.
        assertEquals(List.of("minecraft:diamond_helmet", "minecraft:experience_bottle"), kinds(frame(), "item"));

        config.enabled = false;
        assertEquals(List.of(), frame());
        config.enabled = true;

        // f3 turns the debug state on: frames stay empty until showWithDebug is set, and the
        // second f3 turns it off again.
        run("f3");
        assertEquals(List.of(), frame());
        config.showWithDebug = true;
        assertEquals(List.of("minecraft:diamond_helmet", "minecraft:experience_bottle"), kinds(frame(), "item"));
        run("f3");

        run("/ducharmorhud edit");
        // Every frame is empty while the editor is open.
        assertEquals(List.of(), frame());

        config.armorHud.enabled = false;
        run("esc");
        // A disabled armor section drops only its own HUD, and even in editor mode its box has
        // width 0.
        assertEquals(List.of("minecraft:experience_bottle"), kinds(frame(), "item"));
        assertEquals(0, HudRenderer.armorBounds(client, true).width());
    }

    private List<class_332.Call> frame() {
        class_332 context = new class_332();
        // Uses a new context each time, and render reads the config again, so edits made above
        // apply to this frame.
        HudRenderer.render(context, null);
        return context.calls;
    }

    @Test
    void backgroundHasItsOpacityAndRoundedCorners() {
        HudConfig.TrackedItemsHud hud = ConfigManager.get().trackedItemsHud;
        hud.background = true;
        hud.backgroundOpacity = 128;
        class_332 context = new class_332();
        HudRenderer.Bounds bounds = HudRenderer.renderTrackedItems(context, client, false);
        // Opacity 128 becomes alpha 0x80 on black, and the fill reaches 2 past the box on each
        // side, making it 4 wider and 4 taller.
        assertEquals(new class_332.Call("fill", bounds.x() - 2, bounds.y() - 2, bounds.width() + 4, bounds.height() + 4, 0x80000000, ""),
                context.calls.get(0));

        // Radius 3 gives three inset rows at each edge plus one middle fill, 7 in all.
        hud.cornerRadius = 3;
        context = new class_332();
        HudRenderer.renderTrackedItems(context, client, false);
        List<class_332.Call> fills = context.calls.stream().filter(call -> call.kind().equals("fill")).toList();
        assertEquals(7, fills.size());
        // The first and last rows of pixels are inset by the radius; the middle fill spans the full width.
        assertEquals(new class_332.Call("fill", bounds.x() + 1, bounds.y() - 2, bounds.width() - 2, 1, 0x80000000, ""), fills.get(0));
        assertEquals(new class_332.Call("fill", bounds.x() + 1, bounds.y() + bounds.height() + 1, bounds.width() - 2, 1, 0x80000000, ""), fills.get(1));
        // The middle fill starts 3 rows into the background, at y - 2 + 3, and is 6 shorter than
        // the background.
        assertEquals(new class_332.Call("fill", bounds.x() - 2, bounds.y() + 1, bounds.width() + 4, bounds.height() - 2, 0x80000000, ""), fills.get(6));
    }
}
