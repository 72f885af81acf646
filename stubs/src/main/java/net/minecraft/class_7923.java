// Stand-in for the game's Registries, with a small set of the game's items.
package net.minecraft;

import java.util.List;

/**
 * Registers only the ids listed below, unlike the game's item registry, which holds every item;
 * any other id gives air.
 */
public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_2960.method_12829("air"));

    static {
        for (String material : List.of("leather", "chainmail", "iron", "golden", "diamond", "netherite")) {
            for (String piece : List.of("helmet", "chestplate", "leggings", "boots")) {
                make(material + "_" + piece);
            }
        }
        for (String path : List.of("air", "turtle_helmet", "elytra", "shield", "bow", "crossbow", "trident", "mace",
                "iron_sword", "diamond_sword", "netherite_sword", "diamond_pickaxe", "netherite_pickaxe",
                "experience_bottle", "arrow", "totem_of_undying", "golden_apple", "ender_pearl", "firework_rocket",
                "cooked_beef", "torch", "cobblestone")) {
            make(path);
        }
    }

    private class_7923() {
    }

    private static void make(String path) {
        field_41178.register(class_2960.method_12829(path), new class_1792());
    }
}
