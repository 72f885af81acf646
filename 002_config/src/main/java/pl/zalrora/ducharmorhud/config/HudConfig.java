package pl.zalrora.ducharmorhud.config;

import java.util.ArrayList;
import java.util.List;

public final class HudConfig {
    public int configVersion = 5;
    public boolean enabled = true;
    public boolean showWithDebug = false;
    public ArmorHud armorHud = new ArmorHud();
    public Colors colors = new Colors();
    public Warning warning = new Warning();
    public TrackedItemsHud trackedItemsHud = new TrackedItemsHud();

    /**
     * Null sections come first because Gson leaves an explicit null in place of the field default,
     * and the steps below dereference them.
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

        // Files older than version 5 have their layout and tracked items overwritten with the
        // reference style once; bumping to 5 stops this repeating on later loads.
        if (configVersion < 5) {
            applyReferenceStyleDefaults();
            configVersion = 5;
        }

        armorHud.validate();
        colors.validate();
        warning.validate();
        trackedItemsHud.validate();
    }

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
        // A fresh mutable list, since validate later calls removeIf on it and List.of is
        // immutable.
        trackedItemsHud.trackedItems = new ArrayList<>(List.of("minecraft:experience_bottle"));
    }

    public enum Anchor {
        BOTTOM_RIGHT,
        BOTTOM_LEFT,
        TOP_RIGHT,
        TOP_LEFT
    }

    public enum SwordPosition {
        TOP,
        BOTTOM
    }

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

    public static final class Colors {
        public boolean enabled = false;
        public int green = 0x78E83C;
        public int orange = 0xFFB000;
        public int red = 0xFF3B3B;
        public int greenThreshold = 100;
        public int orangeThreshold = 100;
        public int redThreshold = 50;

        private void validate() {
            // Masks off any alpha or higher bits so each colour stays a 24-bit RGB value, e.g.
            // 0x12FFB000 becomes 0xFFB000.
            green &= 0xFFFFFF;
            orange &= 0xFFFFFF;
            red &= 0xFFFFFF;
            // Thresholds are only floored at zero; no ordering between green, orange and red is
            // enforced.
            greenThreshold = Math.max(0, greenThreshold);
            orangeThreshold = Math.max(0, orangeThreshold);
            redThreshold = Math.max(0, redThreshold);
        }
    }

    public static final class Warning {
        public boolean enabled = false;
        public int durabilityThreshold = 100;
        public float animationSpeed = 2.0F;
        public float animationStrength = 1.5F;
        public boolean redPulse = false;

        private void validate() {
            durabilityThreshold = Math.max(0, durabilityThreshold);
            // Speed has a positive floor of 0.1 while strength may be 0, so an animation can be
            // made still only through strength.
            animationSpeed = clamp(animationSpeed, 0.1F, 10.0F);
            animationStrength = clamp(animationStrength, 0.0F, 8.0F);
        }
    }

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
        public List<String> trackedItems = new ArrayList<>(List.of("minecraft:experience_bottle"));

        private void validate() {
            if (anchor == null) {
                anchor = Anchor.BOTTOM_LEFT;
            }
            // A null list becomes empty rather than the default, so the user's removal of all
            // items is respected.
            if (trackedItems == null) {
                trackedItems = new ArrayList<>();
            }
            // Drops null and blank ids, e.g. ["", "minecraft:experience_bottle"] keeps only the
            // second entry.
            trackedItems.removeIf(id -> id == null || id.isBlank());
            scale = clamp(scale, 0.5F, 2.0F);
            backgroundOpacity = clamp(backgroundOpacity, 0, 255);
            cornerRadius = clamp(cornerRadius, 0, 6);
            rowSpacing = clamp(rowSpacing, 0, 12);
            iconSpacing = clamp(iconSpacing, 0, 16);
        }
    }

    /**
     * Returns min when value is below it and max when above; with NaN input the float version
     * yields NaN.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
