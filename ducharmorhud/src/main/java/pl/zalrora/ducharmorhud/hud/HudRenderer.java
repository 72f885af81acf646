/*
 * Builds a layout for each of two HUDs from the current config and the player, then either draws
 * it or only reports where it sits on screen. render is the per-frame entry, while the public
 * render and bounds methods serve the editor; both go through armorLayout or trackedLayout, so
 * sizes and positions come from one calculation. Each layout turns item stacks into rows of icon,
 * text, colour and warning flag, measures them in unscaled pixels and anchors the scaled box to a
 * window corner. Drawing translates and scales the matrix stack about that corner and pops it
 * before returning.
 */
package pl.zalrora.ducharmorhud.hud;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;

import pl.zalrora.ducharmorhud.config.ConfigManager;
import pl.zalrora.ducharmorhud.config.HudConfig;
import pl.zalrora.ducharmorhud.screen.HudEditorScreen;

/**
 * Draws the armor HUD and the tracked-items HUD. The config is read on every call, so a reload or a
 * save shows on the next frame; drawing and bounds share one layout, so the editor hit-tests what is
 * drawn.
 */
@Environment(EnvType.CLIENT)
public final class HudRenderer {
    /**
     * Item icons are 16 pixels square; row height and the text's x position are both derived from
     * this value.
     */
    private static final int ICON_SIZE = 16;
    private static final int WHITE = 0xFFFFFF;
    /**
     * Order of the armor rows before the held item is inserted; one stack is read per entry, so
     * the editor preview has these four rows plus the held row.
     */
    private static final class_1304[] ARMOR_SLOTS = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

    private HudRenderer() {
    }

    /**
     * Reads the config on every call and draws the armor HUD, then the tracked HUD. It skips both
     * when the mod is off, the editor is open, there is no player, or method_53536 reports true
     * while showWithDebug is false.
     */
    public static void render(class_332 context, class_9779 tickCounter) {
        HudConfig config = ConfigManager.get();
        class_310 client = class_310.method_1551();
        // The editor draws its own previews, so the in-game HUD steps aside while it is open.
        if (!config.enabled || HudEditorScreen.isEditing() || client.field_1724 == null
                || client.method_53526().method_53536() && !config.showWithDebug) {
            // Returning here draws nothing at all, not even the backgrounds.
            return;
        }
        renderArmor(context, client, false);
        renderTrackedItems(context, client, false);
    }

    /**
     * Builds the layout and draws it in one pass, returning the same bounds armorBounds gives for
     * the same config and player.
     */
    public static Bounds renderArmor(class_332 context, class_310 client, boolean editor) {
        return armorLayout(client, editor).draw(context);
    }

    /**
     * With no valid tracked ids the layout has no rows, so nothing is drawn and the returned box
     * is empty.
     */
    public static Bounds renderTrackedItems(class_332 context, class_310 client, boolean editor) {
        return trackedLayout(client).draw(context);
    }

    /**
     * Computes only the box, with no drawing, so the editor can hit-test it; editor true counts
     * empty slots as rows.
     */
    public static Bounds armorBounds(class_310 client, boolean editor) {
        return armorLayout(client, editor).bounds;
    }

    public static Bounds trackedBounds(class_310 client, boolean editor) {
        return trackedLayout(client).bounds;
    }

    /**
     * With no player, empty stacks fill every slot, so the editor can lay out a box before a world
     * exists. With the section disabled there are no rows, and the box is 0 by 0 at its anchored
     * corner.
     */
    private static Layout armorLayout(class_310 client, boolean editor) {
        HudConfig config = ConfigManager.get();
        HudConfig.ArmorHud hud = config.armorHud;
        List<Row> rows = new ArrayList<>();
        if (hud.enabled) {
            class_746 player = client.field_1724;
            List<class_1799> stacks = new ArrayList<>();
            for (class_1304 slot : ARMOR_SLOTS) {
                stacks.add(player == null ? new class_1799(class_1802.field_8162) : player.method_6118(slot));
            }
            class_1799 held = player == null ? new class_1799(class_1802.field_8162) : player.method_6047();
            // TOP inserts the held stack at index 0, ahead of the armor rows; otherwise it goes at
            // index 4, after all four.
            stacks.add(hud.swordPosition == HudConfig.SwordPosition.TOP ? 0 : stacks.size(), held);
            for (class_1799 stack : stacks) {
                // The editor keeps empty slots, so the box keeps its full size while it is dragged.
                if (editor || !stack.method_7960()) {
                    rows.add(armorRow(config, stack, editor));
                }
            }
        }
        return new Layout(client, rows, hud.anchor, hud.xOffset, hud.yOffset, hud.scale, hud.textShadow, hud.background,
                hud.backgroundOpacity, hud.cornerRadius, hud.rowSpacing, hud.iconSpacing);
    }

    /**
     * Items without durability show their count only above 1, so a single item gets no text and
     * five torches show 5. Damageable items show max damage minus damage taken, for example 363 -
     * 300 = 63.
     */
    private static Row armorRow(HudConfig config, class_1799 stack, boolean editor) {
        if (!stack.method_7963()) {
            return new Row(stack, stack.method_7947() > 1 ? String.valueOf(stack.method_7947()) : "", WHITE, false);
        }
        int remaining = stack.method_7936() - stack.method_7919();
        // A still preview in the editor: only in game does a worn-out piece shake.
        boolean warn = !editor && config.warning.enabled && remaining <= config.warning.durabilityThreshold;
        // Colour bands apply only when colors.enabled is set; otherwise every durability text is
        // white.
        return new Row(stack, String.valueOf(remaining), config.colors.enabled ? durabilityColor(config.colors, remaining) : WHITE, warn);
    }

    /** Red and orange win over green, so overlapping thresholds still warn. */
    private static int durabilityColor(HudConfig.Colors colors, int remaining) {
        // Checks run red, then orange, then green. With thresholds 50, 100 and 200, a value of 50
        // is red, 51 to 100 orange, 101 to 199 white, and 200 and up green.
        if (remaining <= colors.redThreshold) {
            return colors.red;
        }
        if (remaining <= colors.orangeThreshold) {
            return colors.orange;
        }
        return remaining >= colors.greenThreshold ? colors.green : WHITE;
    }

    /**
     * Makes one row per configured id in list order, duplicates included. Each row shows the total
     * of that item across the player's inventory (0 with no player) and never warns.
     */
    private static Layout trackedLayout(class_310 client) {
        HudConfig.TrackedItemsHud hud = ConfigManager.get().trackedItemsHud;
        List<Row> rows = new ArrayList<>();
        if (hud.enabled) {
            for (String id : hud.trackedItems) {
                class_2960 parsed = class_2960.method_12829(id);
                // The registry answers AIR for an id it lacks; such ids make no row, like invalid ones.
                class_1792 item = parsed == null ? class_1802.field_8162 : class_7923.field_41178.method_63535(parsed);
                if (item != class_1802.field_8162) {
                    int count = client.field_1724 == null ? 0 : client.field_1724.method_31548().method_18861(item);
                    rows.add(new Row(new class_1799(item), String.valueOf(count), WHITE, false));
                }
            }
        }
        return new Layout(client, rows, hud.anchor, hud.xOffset, hud.yOffset, hud.scale, hud.textShadow, hud.background,
                hud.backgroundOpacity, hud.cornerRadius, hud.rowSpacing, hud.iconSpacing);
    }

    /**
     * Screen rectangle in scaled pixels, with x and y at the top-left corner after anchoring.
     */
    public record Bounds(int x, int y, int width, int height) {
        /** Empty bounds contain nothing, since no point is both at or after x and before x + 0. */
        public boolean contains(double mouseX, double mouseY) {
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }
    }

    /**
     * One icon line: the stack to draw, its text (possibly empty), an RGB colour without alpha,
     * and whether the row shakes.
     */
    private record Row(class_1799 stack, String text, int color, boolean warn) {
    }

    /** One HUD's rows placed on screen with its section's values. */
    private static final class Layout {
        private final class_327 textRenderer;
        private final List<Row> rows;
        private final float scale;
        private final boolean textShadow;
        private final boolean background;
        private final int backgroundOpacity;
        private final int cornerRadius;
        private final int rowSpacing;
        private final int iconSpacing;
        /**
         * Unscaled size of the rows; bounds holds the scaled size and the screen position.
         */
        private final int width;
        private final int height;
        private final Bounds bounds;

        private Layout(class_310 client, List<Row> rows, HudConfig.Anchor anchor, int xOffset, int yOffset, float scale,
                       boolean textShadow, boolean background, int backgroundOpacity, int cornerRadius, int rowSpacing, int iconSpacing) {
            this.textRenderer = client.field_1772;
            this.rows = rows;
            this.scale = scale;
            this.textShadow = textShadow;
            this.background = background;
            this.backgroundOpacity = backgroundOpacity;
            this.cornerRadius = cornerRadius;
            this.rowSpacing = rowSpacing;
            this.iconSpacing = iconSpacing;
            // Width is icon plus gap plus text for the widest row, for example 16 + 3 + 12 for
            // "63" gives 31; with no rows it stays 0.
            int widest = 0;
            for (Row row : rows) {
                widest = Math.max(widest, ICON_SIZE + iconSpacing + textRenderer.method_1727(row.text()));
            }
            this.width = widest;
            // Spacing sits only between rows, so n rows take n * (16 + spacing) - spacing; three
            // rows with spacing 2 give 52.
            this.height = rows.isEmpty() ? 0 : rows.size() * (ICON_SIZE + rowSpacing) - rowSpacing;
            // Rounded after scaling, so a 31-wide HUD at scale 2 is 62 wide, and the anchor math
            // below uses that figure.
            int scaledWidth = Math.round(width * scale);
            int scaledHeight = Math.round(height * scale);
            // The inverse of HudEditorScreen.updateOffsets, so a HUD dropped in the editor is drawn
            // where it was dropped.
            class_1041 window = client.method_22683();
            int x = switch (anchor) {
                case TOP_LEFT, BOTTOM_LEFT -> xOffset;
                // Right anchors measure xOffset from the right edge: a 480-wide window, a 62-wide
                // box and offset 5 give x = 413.
                case TOP_RIGHT, BOTTOM_RIGHT -> window.method_4486() - scaledWidth - xOffset;
            };
            int y = switch (anchor) {
                case TOP_LEFT, TOP_RIGHT -> yOffset;
                // Bottom anchors measure from the bottom edge: 270 - 32 - 7 gives y = 231.
                case BOTTOM_LEFT, BOTTOM_RIGHT -> window.method_4502() - scaledHeight - yOffset;
            };
            this.bounds = new Bounds(x, y, scaledWidth, scaledHeight);
        }

        /**
         * An empty layout draws nothing, not even its background, but still returns its bounds.
         */
        private Bounds draw(class_332 context) {
            if (rows.isEmpty()) {
                return bounds;
            }
            // Warning and red settings are not copied into the layout, so they are read again
            // here.
            HudConfig config = ConfigManager.get();
            Matrix3x2fStack matrices = context.method_51448();
            matrices.pushMatrix();
            // Scaling about the HUD's own corner keeps that corner where the anchor put it.
            matrices.translate(bounds.x(), bounds.y());
            matrices.scale(scale, scale);
            if (background) {
                // The background reaches 2 unscaled pixels past the rows on each side. The opacity
                // is shifted into the alpha byte, so 128 gives 0x80000000, black at half alpha.
                drawBackground(context, -2, -2, width + 2, height + 2, backgroundOpacity << 24);
            }
            // One wave per frame is shared by every warning row, so they all shake in step; it
            // runs animationSpeed cycles per second between -1 and 1.
            double wave = Math.sin(2 * Math.PI * config.warning.animationSpeed * System.currentTimeMillis() / 1000.0);
            int rowY = 0;
            for (Row row : rows) {
                int shake = 0;
                if (row.warn()) {
                    // The offset is at most animationStrength pixels either way before scaling;
                    // with strength 3 it stays within -3 to 3.
                    shake = (int) Math.round(wave * config.warning.animationStrength);
                    if (config.warning.redPulse) {
                        // The red band's alpha follows the wave's size, opaque at the peaks and
                        // clear at the zero crossings; it is drawn before the icon so the icon
                        // sits on top.
                        int alpha = (int) Math.round(Math.abs(wave) * 255);
                        context.method_25294(0, rowY, width, rowY + ICON_SIZE, alpha << 24 | config.colors.red);
                    }
                }
                // Only the icon and text move sideways; the pulse fill and the background stay
                // put.
                context.method_51427(row.stack(), shake, rowY);
                // Text is centred vertically in the 16-pixel row, so with a 9-pixel font it sits 3
                // pixels down.
                if (!row.text().isEmpty()) {
                    // Colours are stored as RGB; text drawn with no alpha would not show.
                    context.method_51433(textRenderer, row.text(), shake + ICON_SIZE + iconSpacing,
                            rowY + (ICON_SIZE - textRenderer.field_2000) / 2, 0xFF000000 | row.color(), textShadow);
                }
                // Steps a full icon plus spacing; the last row's trailing spacing is left out of
                // height, matching the height formula.
                rowY += ICON_SIZE + rowSpacing;
            }
            // Popping the pushed matrix keeps later drawing from inheriting this HUD's translation
            // and scale.
            matrices.popMatrix();
            return bounds;
        }

        /** Rounded corners inset the first and last rows of pixels; a radius of 0 is one fill. */
        private void drawBackground(class_332 context, int left, int top, int right, int bottom, int color) {
            // Each of the top cornerRadius pixel rows is inset by the radius minus the circle's
            // width at that height. Radius 3 gives insets 3, 1 and 0, and the same insets are
            // mirrored at the bottom.
            for (int i = 0; i < cornerRadius; i++) {
                int rise = cornerRadius - i;
                int inset = cornerRadius - (int) Math.round(Math.sqrt(cornerRadius * cornerRadius - rise * rise));
                context.method_25294(left + inset, top + i, right - inset, top + i + 1, color);
                context.method_25294(left + inset, bottom - i - 1, right - inset, bottom - i, color);
            }
            // The middle fill starts and ends cornerRadius rows in, so it never overlaps the edge
            // rows, and no pixel is filled twice at partial alpha.
            context.method_25294(left, top + cornerRadius, right, bottom - cornerRadius, color);
        }
    }
}
