/*
 * Lets the user drag the armor HUD and the tracked-items HUD to new places on a dimmed editor
 * screen, and stores each place as offsets from that HUD's anchor corner in the shared config. A
 * left press inside a HUD's bounds records which HUD is held and where it was gripped. Each drag
 * recomputes and clamps the HUD's top-left corner, then converts it to anchor-relative offsets.
 * Releasing the drag, resetting or pressing Done saves the config. A static flag, readable through
 * isEditing, is set when the buttons are added and cleared when the screen closes.
 */
package pl.zalrora.ducharmorhud.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import pl.zalrora.ducharmorhud.DuchArmorHudClient;
import pl.zalrora.ducharmorhud.config.ConfigManager;
import pl.zalrora.ducharmorhud.config.HudConfig;
import pl.zalrora.ducharmorhud.hud.HudRenderer;

@Environment(EnvType.CLIENT)
public final class HudEditorScreen extends class_437 {
    /**
     * Static, so it is shared by every instance: method_25426 sets it, and both method_25419 and
     * method_25432 clear it.
     */
    private static boolean editing;

    private final class_437 parent;
    private Target dragging = Target.NONE;
    /**
     * grabX and grabY are the cursor's offset from the held HUD's top-left corner, so the HUD
     * keeps its grip point while dragged instead of snapping to the cursor.
     */
    private double grabX;
    private double grabY;

    public HudEditorScreen(class_437 parent) {
        super(class_2561.method_43470("Duch ArmorHUD Editor"));
        this.parent = parent;
    }

    public static boolean isEditing() {
        return editing;
    }

    @Override
    protected void method_25426() {
        editing = true;
        // Two 150-wide buttons sit 10 pixels apart around the centre and 28 pixels above the
        // bottom edge.
        method_37063(class_4185.method_46430(class_2561.method_43470("Reset Positions"), button -> resetPositions())
                .method_46434(field_22789 / 2 - 155, field_22790 - 28, 150, 20)
                .method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
                .method_46434(field_22789 / 2 + 5, field_22790 - 28, 150, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xB0000000);

        class_310 client = class_310.method_1551();
        // The HUDs are redrawn each frame and their returned bounds are outlined, amber while
        // being dragged and green otherwise.
        HudRenderer.Bounds armor = HudRenderer.renderArmor(context, client, true);
        HudRenderer.Bounds tracked = HudRenderer.renderTrackedItems(context, client, true);

        outline(context, armor, dragging == Target.ARMOR ? 0xFFFFB000 : 0xFF78E83C);
        outline(context, tracked, dragging == Target.TRACKED ? 0xFFFFB000 : 0xFF78E83C);

        context.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFFFF);
        context.method_27534(
                field_22793,
                class_2561.method_43470("Drag either highlighted HUD. Release to save its position."),
                field_22789 / 2,
                26,
                0xFFB8C0C8
        );

        // The superclass call comes last, so the buttons are drawn over the backdrop and the HUDs.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        // Only button 0 starts a drag. Armor is tested first, so it wins where the two HUDs
        // overlap.
        if (click.method_74245() == 0) {
            class_310 client = class_310.method_1551();
            HudRenderer.Bounds armor = HudRenderer.armorBounds(client, true);
            HudRenderer.Bounds tracked = HudRenderer.trackedBounds(client, true);

            if (armor.contains(mouseX, mouseY)) {
                dragging = Target.ARMOR;
                // A click at (110, 50) on a HUD whose corner is at (100, 40) gives a grip of (10,
                // 10).
                grabX = mouseX - armor.x();
                grabY = mouseY - armor.y();
                return true;
            }
            if (tracked.contains(mouseX, mouseY)) {
                dragging = Target.TRACKED;
                grabX = mouseX - tracked.x();
                grabY = mouseY - tracked.y();
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (dragging == Target.NONE || click.method_74245() != 0) {
            return super.method_25403(click, deltaX, deltaY);
        }

        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        class_310 client = class_310.method_1551();
        HudRenderer.Bounds bounds = dragging == Target.ARMOR
                ? HudRenderer.armorBounds(client, true)
                : HudRenderer.trackedBounds(client, true);
        // With a width of 320, a HUD 80 wide, the cursor at 300 and a grip of 10, the result is
        // 290, which is clamped to 240. The lower bound of 40 keeps the HUD below the text drawn
        // at 12 and 26. The margin of 34 keeps it above the buttons. Math.max keeps the upper
        // bound from dropping below the lower one.
        int newX = clamp((int) Math.round(mouseX - grabX), 0, Math.max(0, field_22789 - bounds.width()));
        int newY = clamp((int) Math.round(mouseY - grabY), 40, Math.max(40, field_22790 - bounds.height() - 34));
        // Offsets change in memory on every drag event, but they are written to disk only on
        // release.
        updateOffsets(dragging, newX, newY, bounds.width(), bounds.height());
        return true;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Saving happens only if a HUD was actually grabbed with button 0.
        if (dragging != Target.NONE && click.method_74245() == 0) {
            dragging = Target.NONE;
            ConfigManager.save(DuchArmorHudClient.LOGGER);
            return true;
        }
        return super.method_25406(click);
    }

    @Override
    public void method_25419() {
        editing = false;
        // Saves before switching back to the parent, so changes from the reset button and from
        // drags both persist.
        ConfigManager.save(DuchArmorHudClient.LOGGER);
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public void method_25432() {
        editing = false;
        super.method_25432();
    }

    private void updateOffsets(Target target, int x, int y, int hudWidth, int hudHeight) {
        HudConfig config = ConfigManager.get();
        HudConfig.Anchor anchor = target == Target.ARMOR ? config.armorHud.anchor : config.trackedItemsHud.anchor;
        // Right anchors measure from the right edge: a width of 320, a HUD 80 wide and x = 200
        // give an offset of 40.
        int xOffset = switch (anchor) {
            case TOP_LEFT, BOTTOM_LEFT -> x;
            case TOP_RIGHT, BOTTOM_RIGHT -> field_22789 - hudWidth - x;
        };
        int yOffset = switch (anchor) {
            case TOP_LEFT, TOP_RIGHT -> y;
            case BOTTOM_LEFT, BOTTOM_RIGHT -> field_22790 - hudHeight - y;
        };

        if (target == Target.ARMOR) {
            config.armorHud.xOffset = xOffset;
            config.armorHud.yOffset = yOffset;
        } else {
            config.trackedItemsHud.xOffset = xOffset;
            config.trackedItemsHud.yOffset = yOffset;
        }
    }

    private void resetPositions() {
        HudConfig config = ConfigManager.get();
        // Puts the armor HUD at the bottom right and the tracked HUD at the bottom left, each 3
        // pixels in, and saves at once.
        config.armorHud.anchor = HudConfig.Anchor.BOTTOM_RIGHT;
        config.armorHud.xOffset = 3;
        config.armorHud.yOffset = 3;
        config.trackedItemsHud.anchor = HudConfig.Anchor.BOTTOM_LEFT;
        config.trackedItemsHud.xOffset = 3;
        config.trackedItemsHud.yOffset = 3;
        ConfigManager.save(DuchArmorHudClient.LOGGER);
    }

    private static void outline(class_332 context, HudRenderer.Bounds bounds, int color) {
        // A HUD with no area gets no outline.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        // Draws four one-pixel edges two pixels outside the bounds.
        int x = bounds.x() - 2;
        int y = bounds.y() - 2;
        int right = bounds.x() + bounds.width() + 2;
        int bottom = bounds.y() + bounds.height() + 2;
        context.method_25294(x, y, right, y + 1, color);
        context.method_25294(x, bottom - 1, right, bottom, color);
        context.method_25294(x, y, x + 1, bottom, color);
        context.method_25294(right - 1, y, right, bottom, color);
    }

    private static int clamp(int value, int min, int max) {
        // If min exceeds max, min is returned.
        return Math.max(min, Math.min(max, value));
    }

    @Environment(EnvType.CLIENT)
    private enum Target {
        NONE,
        ARMOR,
        TRACKED
    }
}
