// Stand-in for the game's ClientPlayerEntity: what it wears and holds, and its inventory.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public final class class_746 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final class_1661 inventory = new class_1661();

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, new class_1799(class_1802.field_8162));
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /** The host's side: puts a stack on or in the hand. */
    public void equip(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }
}
