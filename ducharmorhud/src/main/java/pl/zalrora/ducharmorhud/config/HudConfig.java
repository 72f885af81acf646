/*
 * Plain settings object for the two HUDs, colored durability text and the warning animation,
 * filled from saved data and then repaired by validate. validate replaces missing sections, moves
 * configs whose configVersion is below 5 to the default layout, and clamps each section's numbers
 * into the ranges the settings screen also offers.
 */
package pl.zalrora.ducharmorhud.config;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class HudConfig {

    /**
     * Schema version. When a loaded value is lower than 5, validate rewrites the layout fields and
     * sets this to 5.
     */
    public int configVersion = 5;
    public boolean enabled = true;
    public boolean showWithDebug = false;
    public ArmorHud armorHud = new ArmorHud();
    public Colors colors = new Colors();
    public Warning warning = new Warning();
    public TrackedItemsHud trackedItemsHud = new TrackedItemsHud();

    /**
     * Null sections must be replaced before the migration, because applyReferenceStyleDefaults
     * writes straight into every section. Clamping runs last so that it also covers migrated
     * values.
     */
    public void validate() {
        if (armorHud == null) {
            armorHud = new ArmorHud();
        }

        if (colors == null) {
            colors = new Colors();
        }

        if (warning == null) {
            warning = new Warning();
        }

        if (trackedItemsHud == null) {
            trackedItemsHud = new TrackedItemsHud();
        }

        // Configs from older versions are reset to the current default layout.
        if (configVersion < 5) {
            applyReferenceStyleDefaults();
            configVersion = 5;
        }

        armorHud.validate();
        colors.validate();
        warning.validate();
        trackedItemsHud.validate();
    }

    /**
     * Writes the same values the field initializers hold, but only for layout and on/off fields.
     * Anchor, scale, textShadow, swordPosition, color values and thresholds keep their loaded
     * values, so a version-3 file with scale 1.8 still has 1.8 afterwards.
     */
    private void applyReferenceStyleDefaults() {
        armorHud.enabled = true;
        armorHud.xOffset = 3;
        armorHud.yOffset = 3;
        armorHud.background = false;
        armorHud.backgroundOpacity = 105;
        armorHud.cornerRadius = 0;
        armorHud.rowSpacing = 0;
        armorHud.iconSpacing = 3;

        colors.enabled = false;
        warning.enabled = false;
        warning.redPulse = false;

        trackedItemsHud.enabled = true;
        trackedItemsHud.xOffset = 3;
        trackedItemsHud.yOffset = 3;
        trackedItemsHud.background = false;
        trackedItemsHud.backgroundOpacity = 105;
        trackedItemsHud.cornerRadius = 0;
        trackedItemsHud.rowSpacing = 0;
        trackedItemsHud.iconSpacing = 3;
        // Uses a mutable copy because List.of is immutable and TrackedItemsHud.validate calls
        // removeIf on this list.
        trackedItemsHud.trackedItems = new ArrayList<>(List.of("minecraft:experience_bottle"));
    }

    @Environment(EnvType.CLIENT)
    public static final class ArmorHud {
        public boolean enabled = true;
        public int xOffset = 3;
        public int yOffset = 3;
        public Anchor anchor = Anchor.BOTTOM_RIGHT;
        public float scale = 1.0F;
        public boolean textShadow = true;
        public boolean background = false;
        public int backgroundOpacity = 105;
        public int cornerRadius = 0;
        public int rowSpacing = 0;
        public int iconSpacing = 3;
        public SwordPosition swordPosition = SwordPosition.BOTTOM;

        /**
         * Offsets are left unclamped here. Only null enums are reset and the sizes bounded, so a
         * scale of 3.0 becomes 2.0 and an opacity of -20 becomes 0.
         */
        private void validate() {
            if (anchor == null) {
                anchor = Anchor.BOTTOM_RIGHT;
            }

            if (swordPosition == null) {
                swordPosition = SwordPosition.BOTTOM;
            }

            scale = clamp(scale, 0.5F, 2.0F);
            backgroundOpacity = clamp(backgroundOpacity, 0, 255);
            cornerRadius = clamp(cornerRadius, 0, 6);
            rowSpacing = clamp(rowSpacing, 0, 12);
            iconSpacing = clamp(iconSpacing, 0, 16);
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class Colors {
        public boolean enabled = false;
        /**
         * Colors are stored as 0xRRGGBB, and validate strips any alpha byte.
         */
        public int green = 0x78E83C;
        public int orange = 0xFFB000;
        public int red = 0xFF3B3B;
        public int greenThreshold = 100;
        public int orangeThreshold = 100;
        public int redThreshold = 50;

        private void validate() {
            // Keeps only the low 24 bits, so 0xFF78E83C stored with alpha becomes 0x78E83C.
            green &= 0xFFFFFF;
            orange &= 0xFFFFFF;
            red &= 0xFFFFFF;
            // Thresholds are only floored at 0; no upper bound and no ordering between them is
            // enforced.
            greenThreshold = Math.max(0, greenThreshold);
            orangeThreshold = Math.max(0, orangeThreshold);
            redThreshold = Math.max(0, redThreshold);
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class Warning {
        public boolean enabled = false;
        public int durabilityThreshold = 100;
        public float animationSpeed = 2.0F;
        public float animationStrength = 1.5F;
        public boolean redPulse = false;

        private void validate() {
            durabilityThreshold = Math.max(0, durabilityThreshold);
            // The 0.1 lower bound keeps the speed positive.
            animationSpeed = clamp(animationSpeed, 0.1F, 10.0F);
            animationStrength = clamp(animationStrength, 0.0F, 8.0F);
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class TrackedItemsHud {
        public boolean enabled = true;
        public int xOffset = 3;
        public int yOffset = 3;
        public Anchor anchor = Anchor.BOTTOM_LEFT;
        public float scale = 1.0F;
        public boolean textShadow = true;
        public boolean background = false;
        public int backgroundOpacity = 105;
        public int cornerRadius = 0;
        public int rowSpacing = 0;
        public int iconSpacing = 3;
        /**
         * Item ids are held as strings. Each instance builds a fresh default list, which the
         * settings screen reads as its default value.
         */
        public List<String> trackedItems = new ArrayList<>(List.of("minecraft:experience_bottle"));

        private void validate() {
            if (anchor == null) {
                anchor = Anchor.BOTTOM_LEFT;
            }

            if (trackedItems == null) {
                trackedItems = new ArrayList<>();
            }

            // Drops null and blank ids, so ["minecraft:experience_bottle", "", "  "] keeps one
            // entry. Duplicates and unknown ids are kept.
            trackedItems.removeIf(id -> id == null || id.isBlank());
            scale = clamp(scale, 0.5F, 2.0F);
            backgroundOpacity = clamp(backgroundOpacity, 0, 255);
            cornerRadius = clamp(cornerRadius, 0, 6);
            rowSpacing = clamp(rowSpacing, 0, 12);
            iconSpacing = clamp(iconSpacing, 0, 16);
        }
    }

    @Environment(EnvType.CLIENT)
    public enum Anchor {
        BOTTOM_RIGHT,
        BOTTOM_LEFT,
        TOP_RIGHT,
        TOP_LEFT
    }

    @Environment(EnvType.CLIENT)
    public enum SwordPosition {
        TOP,
        BOTTOM
    }

    /**
     * The min bound is applied last, so clamp(7, 0, 6) is 6 and clamp(-1, 0, 6) is 0.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
