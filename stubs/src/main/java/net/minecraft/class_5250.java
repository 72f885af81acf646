// Stand-in for the game's MutableText, plain literal text only.
package net.minecraft;

public final class class_5250 implements class_2561 {
    private final String string;

    class_5250(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }
}
