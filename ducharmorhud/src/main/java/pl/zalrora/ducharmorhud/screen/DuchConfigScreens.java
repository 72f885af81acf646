/*
 * Builds the mod's configuration UI: a small home screen, a Cloth Config settings screen generated
 * from the live HudConfig, and the HUD editor. createHome and createEditor are the public entry
 * points, reached from the chat command and Mod Menu, while createSettings is opened only from the
 * home screen. Settings edits flow through save consumers into the shared config object and reach
 * disk through ConfigManager.save, which the home screen also calls whenever it closes.
 */
package pl.zalrora.ducharmorhud.screen;

import java.util.ArrayList;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import pl.zalrora.ducharmorhud.DuchArmorHudClient;
import pl.zalrora.ducharmorhud.config.ConfigManager;
import pl.zalrora.ducharmorhud.config.HudConfig;

@Environment(EnvType.CLIENT)
public final class DuchConfigScreens {

    /**
     * No instances are made; only the static factories are used.
     */
    private DuchConfigScreens() {
    }

    /**
     * Public entry used by the command, which passes a null parent, and by Mod Menu, which passes
     * its own screen as parent.
     */
    public static class_437 createHome(class_437 parent) {
        return new HomeScreen(parent);
    }

    /**
     * Opens the HUD editor. The command passes null as parent, while the home screen passes
     * itself.
     */
    public static class_437 createEditor(class_437 parent) {
        return new HudEditorScreen(parent);
    }

    /**
     * Builds a Cloth Config screen whose entries start from the current config values. Each save
     * consumer writes its value back into that same HudConfig object, and the saving runnable then
     * persists it.
     */
    private static class_437 createSettings(class_437 parent) {
        // Captured once. Every lambda below writes into this instance, so edits land on whatever
        // object ConfigManager.get returned when the screen was built.
        HudConfig config = ConfigManager.get();

        // The parent is the home screen, so closing the settings returns there.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470("Duch ArmorHUD Settings"));

        ConfigEntryBuilder entries = builder.entryBuilder();
        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("General"));
        // Each value passed to setDefaultValue mirrors the field initializer in HudConfig, so keep
        // the two in step when changing a default.
        general.addEntry(entries.startBooleanToggle(class_2561.method_43470("Enable mod"), config.enabled)
                .setDefaultValue(true)
                .setSaveConsumer(value -> config.enabled = value)
                .build());
        general.addEntry(entries.startBooleanToggle(class_2561.method_43470("Render while F3 debug is open"), config.showWithDebug)
                .setDefaultValue(false)
                .setSaveConsumer(value -> config.showWithDebug = value)
                .build());

        ConfigCategory armor = builder.getOrCreateCategory(class_2561.method_43470("Armor HUD"));
        armor.addEntry(entries.startBooleanToggle(class_2561.method_43470("Enable armor HUD"), config.armorHud.enabled)
                .setDefaultValue(true)
                .setSaveConsumer(value -> config.armorHud.enabled = value)
                .build());
        armor.addEntry(entries.startEnumSelector(class_2561.method_43470("Anchor"), HudConfig.Anchor.class, config.armorHud.anchor)
                .setDefaultValue(HudConfig.Anchor.BOTTOM_RIGHT)
                .setSaveConsumer(value -> config.armorHud.anchor = value)
                .build());
        // The ±2000 limit exists only in this field. HudConfig.validate does not clamp offsets, so
        // a hand-edited file can hold larger values.
        armor.addEntry(entries.startIntField(class_2561.method_43470("X offset"), config.armorHud.xOffset)
                .setDefaultValue(3)
                .setMin(-2000)
                .setMax(2000)
                .setSaveConsumer(value -> config.armorHud.xOffset = value)
                .build());
        armor.addEntry(entries.startIntField(class_2561.method_43470("Y offset"), config.armorHud.yOffset)
                .setDefaultValue(3)
                .setMin(-2000)
                .setMax(2000)
                .setSaveConsumer(value -> config.armorHud.yOffset = value)
                .build());
        // The range 0.5 to 2.0 is the same range HudConfig.ArmorHud.validate clamps scale to.
        armor.addEntry(entries.startFloatField(class_2561.method_43470("HUD scale"), config.armorHud.scale)
                .setDefaultValue(1.0F)
                .setMin(0.5F)
                .setMax(2.0F)
                .setSaveConsumer(value -> config.armorHud.scale = value)
                .build());
        armor.addEntry(entries.startBooleanToggle(class_2561.method_43470("Text shadow"), config.armorHud.textShadow)
                .setDefaultValue(true)
                .setSaveConsumer(value -> config.armorHud.textShadow = value)
                .build());
        armor.addEntry(entries.startBooleanToggle(class_2561.method_43470("Background enabled"), config.armorHud.background)
                .setDefaultValue(false)
                .setSaveConsumer(value -> config.armorHud.background = value)
                .build());
        // The slider bounds of 0–255, 0–6, 0–12 and 0–16 match the clamps in validate, so
        // validated values fit inside the sliders.
        armor.addEntry(entries.startIntSlider(class_2561.method_43470("Background opacity"), config.armorHud.backgroundOpacity, 0, 255)
                .setDefaultValue(105)
                .setSaveConsumer(value -> config.armorHud.backgroundOpacity = value)
                .build());
        armor.addEntry(entries.startIntSlider(class_2561.method_43470("Background corner radius"), config.armorHud.cornerRadius, 0, 6)
                .setDefaultValue(0)
                .setSaveConsumer(value -> config.armorHud.cornerRadius = value)
                .build());
        armor.addEntry(entries.startIntSlider(class_2561.method_43470("Row spacing"), config.armorHud.rowSpacing, 0, 12)
                .setDefaultValue(0)
                .setSaveConsumer(value -> config.armorHud.rowSpacing = value)
                .build());
        armor.addEntry(entries.startIntSlider(class_2561.method_43470("Icon spacing"), config.armorHud.iconSpacing, 0, 16)
                .setDefaultValue(3)
                .setSaveConsumer(value -> config.armorHud.iconSpacing = value)
                .build());
        armor.addEntry(entries.startEnumSelector(class_2561.method_43470("Sword / selected item position"), HudConfig.SwordPosition.class, config.armorHud.swordPosition)
                .setDefaultValue(HudConfig.SwordPosition.BOTTOM)
                .setSaveConsumer(value -> config.armorHud.swordPosition = value)
                .build());

        // Defaults mirror Colors: coloring is off and the thresholds are 100, 100 and 50.
        ConfigCategory colors = builder.getOrCreateCategory(class_2561.method_43470("Durability Colors"));
        colors.addEntry(entries.startBooleanToggle(class_2561.method_43470("Use colored durability text"), config.colors.enabled)
                .setDefaultValue(false)
                .setSaveConsumer(value -> config.colors.enabled = value)
                .build());
        colors.addEntry(entries.startColorField(class_2561.method_43470("Green color"), config.colors.green)
                .setDefaultValue(0x78E83C)
                .setSaveConsumer(value -> config.colors.green = value)
                .build());
        colors.addEntry(entries.startColorField(class_2561.method_43470("Orange color"), config.colors.orange)
                .setDefaultValue(0xFFB000)
                .setSaveConsumer(value -> config.colors.orange = value)
                .build());
        colors.addEntry(entries.startColorField(class_2561.method_43470("Red color"), config.colors.red)
                .setDefaultValue(0xFF3B3B)
                .setSaveConsumer(value -> config.colors.red = value)
                .build());
        // setMin(0) matches the Math.max(0, ...) floor in Colors.validate; there is no upper
        // limit.
        colors.addEntry(entries.startIntField(class_2561.method_43470("Green threshold"), config.colors.greenThreshold)
                .setDefaultValue(100)
                .setMin(0)
                .setSaveConsumer(value -> config.colors.greenThreshold = value)
                .build());
        colors.addEntry(entries.startIntField(class_2561.method_43470("Orange threshold"), config.colors.orangeThreshold)
                .setDefaultValue(100)
                .setMin(0)
                .setSaveConsumer(value -> config.colors.orangeThreshold = value)
                .build());
        colors.addEntry(entries.startIntField(class_2561.method_43470("Red threshold"), config.colors.redThreshold)
                .setDefaultValue(50)
                .setMin(0)
                .setSaveConsumer(value -> config.colors.redThreshold = value)
                .build());

        ConfigCategory warning = builder.getOrCreateCategory(class_2561.method_43470("Warning"));
        warning.addEntry(entries.startBooleanToggle(class_2561.method_43470("Enable warning animation"), config.warning.enabled)
                .setDefaultValue(false)
                .setSaveConsumer(value -> config.warning.enabled = value)
                .build());
        warning.addEntry(entries.startIntField(class_2561.method_43470("Warning durability threshold"), config.warning.durabilityThreshold)
                .setDefaultValue(100)
                .setMin(0)
                .setSaveConsumer(value -> config.warning.durabilityThreshold = value)
                .build());
        // These float bounds match the clamps in Warning.validate.
        warning.addEntry(entries.startFloatField(class_2561.method_43470("Animation speed"), config.warning.animationSpeed)
                .setDefaultValue(2.0F)
                .setMin(0.1F)
                .setMax(10.0F)
                .setSaveConsumer(value -> config.warning.animationSpeed = value)
                .build());
        warning.addEntry(entries.startFloatField(class_2561.method_43470("Animation strength"), config.warning.animationStrength)
                .setDefaultValue(1.5F)
                .setMin(0.0F)
                .setMax(8.0F)
                .setSaveConsumer(value -> config.warning.animationStrength = value)
                .build());
        warning.addEntry(entries.startBooleanToggle(class_2561.method_43470("Red pulse behind warning row"), config.warning.redPulse)
                .setDefaultValue(false)
                .setSaveConsumer(value -> config.warning.redPulse = value)
                .build());

        ConfigCategory tracked = builder.getOrCreateCategory(class_2561.method_43470("Tracked Items HUD"));
        // The tracked-items category repeats the armor layout entries. It anchors to BOTTOM_LEFT
        // by default and has the id list in place of the sword position.
        tracked.addEntry(entries.startBooleanToggle(class_2561.method_43470("Enable tracked items HUD"), config.trackedItemsHud.enabled)
                .setDefaultValue(true)
                .setSaveConsumer(value -> config.trackedItemsHud.enabled = value)
                .build());
        tracked.addEntry(entries.startEnumSelector(class_2561.method_43470("Anchor"), HudConfig.Anchor.class, config.trackedItemsHud.anchor)
                .setDefaultValue(HudConfig.Anchor.BOTTOM_LEFT)
                .setSaveConsumer(value -> config.trackedItemsHud.anchor = value)
                .build());
        tracked.addEntry(entries.startIntField(class_2561.method_43470("X offset"), config.trackedItemsHud.xOffset)
                .setDefaultValue(3)
                .setMin(-2000)
                .setMax(2000)
                .setSaveConsumer(value -> config.trackedItemsHud.xOffset = value)
                .build());
        tracked.addEntry(entries.startIntField(class_2561.method_43470("Y offset"), config.trackedItemsHud.yOffset)
                .setDefaultValue(3)
                .setMin(-2000)
                .setMax(2000)
                .setSaveConsumer(value -> config.trackedItemsHud.yOffset = value)
                .build());
        tracked.addEntry(entries.startFloatField(class_2561.method_43470("HUD scale"), config.trackedItemsHud.scale)
                .setDefaultValue(1.0F)
                .setMin(0.5F)
                .setMax(2.0F)
                .setSaveConsumer(value -> config.trackedItemsHud.scale = value)
                .build());
        tracked.addEntry(entries.startBooleanToggle(class_2561.method_43470("Text shadow"), config.trackedItemsHud.textShadow)
                .setDefaultValue(true)
                .setSaveConsumer(value -> config.trackedItemsHud.textShadow = value)
                .build());
        tracked.addEntry(entries.startBooleanToggle(class_2561.method_43470("Background enabled"), config.trackedItemsHud.background)
                .setDefaultValue(false)
                .setSaveConsumer(value -> config.trackedItemsHud.background = value)
                .build());
        tracked.addEntry(entries.startIntSlider(class_2561.method_43470("Background opacity"), config.trackedItemsHud.backgroundOpacity, 0, 255)
                .setDefaultValue(105)
                .setSaveConsumer(value -> config.trackedItemsHud.backgroundOpacity = value)
                .build());
        tracked.addEntry(entries.startIntSlider(class_2561.method_43470("Background corner radius"), config.trackedItemsHud.cornerRadius, 0, 6)
                .setDefaultValue(0)
                .setSaveConsumer(value -> config.trackedItemsHud.cornerRadius = value)
                .build());
        tracked.addEntry(entries.startIntSlider(class_2561.method_43470("Row spacing"), config.trackedItemsHud.rowSpacing, 0, 12)
                .setDefaultValue(0)
                .setSaveConsumer(value -> config.trackedItemsHud.rowSpacing = value)
                .build());
        tracked.addEntry(entries.startIntSlider(class_2561.method_43470("Icon spacing"), config.trackedItemsHud.iconSpacing, 0, 16)
                .setDefaultValue(3)
                .setSaveConsumer(value -> config.trackedItemsHud.iconSpacing = value)
                .build());
        // The entry edits a copy of the list, so the config's own list is untouched until the save
        // consumer runs.
        tracked.addEntry(entries.startStrList(class_2561.method_43470("Tracked item IDs"), new ArrayList<>(config.trackedItemsHud.trackedItems))
                .setDefaultValue(new ArrayList<>(new HudConfig.TrackedItemsHud().trackedItems))
                .setSaveConsumer(value -> config.trackedItemsHud.trackedItems = new ArrayList<>(value))
                .build());

        // Cloth runs this after the entries' save consumers, so the file receives the values just
        // written into config.
        builder.setSavingRunnable(() -> ConfigManager.save(DuchArmorHudClient.LOGGER));
        return builder.build();
    }

    /**
     * Minimal menu screen with buttons for the settings and the HUD editor plus a Done button;
     * closing it saves the config.
     */
    @Environment(EnvType.CLIENT)
    private static final class HomeScreen extends class_437 {
        /**
         * Where closing returns: null when opened from the command, or Mod Menu's screen when
         * opened from the integration.
         */
        private final class_437 parent;

        private HomeScreen(class_437 parent) {
            super(class_2561.method_43470("Duch ArmorHUD"));
            this.parent = parent;
        }

        /**
         * x = (field_22789 − 210) / 2 centres the 210-wide column, so 854 gives 322. With
         * field_22790 = 480, y is 215 and the three buttons sit at 215, 240 and 275, which leaves
         * a wider gap above Done.
         */
        @Override
        protected void method_25426() {
            int buttonWidth = 210;
            int x = (this.field_22789 - buttonWidth) / 2;
            int y = this.field_22790 / 2 - 25;

            // Settings opens with this screen as parent, so Cloth returns here when it is closed.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Settings"), button -> class_310.method_1551().method_1507(DuchConfigScreens.createSettings(this)))
                    .method_46434(x, y, buttonWidth, 20)
                    .method_46431());

            // The editor also gets this screen as parent, unlike the command path, which passes
            // null.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Open HUD Editor"), button -> class_310.method_1551().method_1507(DuchConfigScreens.createEditor(this)))
                    .method_46434(x, y + 25, buttonWidth, 20)
                    .method_46431());

            // Done goes through method_25419, so it saves before leaving.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
                    .method_46434(x, y + 60, buttonWidth, 20)
                    .method_46431());
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            // Fills the whole screen with black at alpha 0xB0, then draws the title and a subtitle
            // centred horizontally at 65 and 48 above the vertical middle. The super call comes
            // last, so whatever it draws lies on top of these.
            context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0000000);
            context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 65, 0xFF78E83C);
            context.method_27534(this.field_22793, class_2561.method_43470("Armor durability and inventory tracking"), this.field_22789 / 2, this.field_22790 / 2 - 48, 0xFFB8C0C8);
            super.method_25394(context, mouseX, mouseY, delta);
        }

        /**
         * Saves on every close of this screen, even when nothing changed, then shows the parent. A
         * null parent from the command path is passed through as it is.
         */
        @Override
        public void method_25419() {
            ConfigManager.save(DuchArmorHudClient.LOGGER);
            class_310.method_1551().method_1507(parent);
        }
    }
}
