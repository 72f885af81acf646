// Stand-in for the game's DrawContext: it records what it is asked to draw, in screen coordinates
// after its matrices, instead of rendering it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public final class class_332 {
    /** One draw call: kind is fill, text or item; text is the item id for an item. */
    public record Call(String kind, int x, int y, int width, int height, int color, String text) {
    }

    public final List<Call> calls = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // The game's fill swaps reversed corners; here x2 below x1 records a negative width.
        add("fill", x1, y1, x2 - x1, y2 - y1, color, "");
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        // As the game's renderer, text colours are ARGB and text with alpha 0 is skipped.
        if (color >>> 24 == 0) {
            return x;
        }
        int width = textRenderer.method_1727(text);
        add("text", x, y, width, textRenderer.field_2000, color, text);
        return x + width + (shadow ? 1 : 0);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centreX, int y, int color) {
        String string = text.getString();
        method_51433(textRenderer, string, centreX - textRenderer.method_1727(string) / 2, y, color, true);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) {
            add("item", x, y, 16, 16, 0, class_7923.field_41178.method_10221(stack.method_7909()).toString());
        }
    }

    private void add(String kind, int x, int y, int width, int height, int color, String text) {
        Vector2f from = matrices.transformPosition(x, y, new Vector2f());
        Vector2f to = matrices.transformPosition(x + width, y + height, new Vector2f());
        calls.add(new Call(kind, Math.round(from.x), Math.round(from.y), Math.round(to.x - from.x), Math.round(to.y - from.y), color, text));
    }
}
