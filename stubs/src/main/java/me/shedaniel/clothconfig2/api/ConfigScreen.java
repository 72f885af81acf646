// Stand-in for Cloth Config's settings screen: it lists each category with its entries and their
// values; Save & Quit hands each value to its entry and saves, Cancel and close save nothing.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class ConfigScreen extends class_437 {
    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    ConfigScreen(class_2561 title, class_437 parent, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419())
                .method_46434(field_22789 / 2 - 155, field_22790 - 26, 150, 20)
                .method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Save & Quit"), button -> saveAndQuit())
                .method_46434(field_22789 / 2 + 5, field_22790 - 26, 150, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFFFF);
        int y = 22;
        // All categories are listed on one page, while Cloth Config shows one category per tab.
        for (ConfigCategory category : categories) {
            context.method_51433(field_22793, category.name.getString(), 10, y, 0xFFFFFF55, true);
            y += 10;
            for (FieldBuilder<?> entry : category.entries) {
                context.method_51433(field_22793, entry.toString(), 20, y, 0xFFFFFFFF, true);
                y += 10;
            }
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        // Closing returns to the parent at once, while Cloth Config's screen first asks to confirm
        // when there are unsaved edits.
        field_22787.method_1507(parent);
    }

    /** The host's side: types a value into the entry with this label in this category. */
    public void set(String category, String label, String text) {
        for (ConfigCategory candidate : categories) {
            for (FieldBuilder<?> entry : candidate.entries) {
                if (candidate.name.getString().equals(category) && entry.label.getString().equals(label)) {
                    entry.set(text);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("No setting " + category + "/" + label);
    }

    private void saveAndQuit() {
        categories.forEach(category -> category.entries.forEach(FieldBuilder::save));
        savingRunnable.run();
        field_22787.method_1507(parent);
    }
}
