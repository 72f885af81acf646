// Stand-in for the game's window, at a fixed scaled size.
package net.minecraft;

public final class class_1041 {
    public int method_4486() {
        return 480;
    }

    public int method_4502() {
        return 270;
    }
}
