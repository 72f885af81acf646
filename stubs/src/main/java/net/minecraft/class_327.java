// Stand-in for the game's TextRenderer.
package net.minecraft;

public final class class_327 {
    public final int field_2000 = 9;

    /** Each character is 5 pixels and a 1-pixel gap, as most of the game's font. */
    public int method_1727(String text) {
        return 6 * text.length();
    }
}
