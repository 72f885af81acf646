// Stand-in for the game's Items.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = class_7923.field_41178.method_63535(class_2960.method_12829("air"));

    private class_1802() {
    }
}
