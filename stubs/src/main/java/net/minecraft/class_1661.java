// Stand-in for the game's PlayerInventory.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1661 {
    private final List<class_1799> stacks = new ArrayList<>();

    public int method_18861(class_1792 item) {
        int count = 0;
        for (class_1799 stack : stacks) {
            if (stack.method_7909() == item) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    /** The host's side: a stack into the inventory. */
    public void add(class_1799 stack) {
        stacks.add(stack);
    }
}
