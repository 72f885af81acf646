// Stand-in for the game's Screen: it keeps its buttons, draws them and presses one on a left click.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    public final class_2561 field_22785;
    public class_310 field_22787;
    private final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** The host's side: as in the game, each opening sizes the screen and builds its widgets anew. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        buttons.clear();
        method_25426();
    }

    /** The host's side: the buttons, in the order they were added. */
    public List<class_4185> buttons() {
        return buttons;
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : buttons) {
            button.render(context, field_22793);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() {
    }

    protected <T extends class_4185> T method_37063(T child) {
        buttons.add(child);
        return child;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.method_74245() == 0) {
            for (class_4185 button : buttons) {
                if (button.contains(click.comp_4798(), click.comp_4799())) {
                    button.press();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }
}
