// Stand-in for the game's ItemStack: an item, a count and wear.
package net.minecraft;

public final class class_1799 {
    private final class_1792 item;
    private final int count;
    private final int damage;
    private final int maxDamage;

    public class_1799(class_1792 item) {
        this(item, 1, 0, 0);
    }

    /** The host's side: a stack of count, with damage of maxDamage; damageable when maxDamage > 0. */
    public class_1799(class_1792 item, int count, int damage, int maxDamage) {
        this.item = item;
        this.count = count;
        this.damage = damage;
        this.maxDamage = maxDamage;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public boolean method_7963() {
        return maxDamage > 0;
    }

    public int method_7919() {
        return damage;
    }

    public int method_7936() {
        return maxDamage;
    }

    public int method_7947() {
        return count;
    }

    public class_1792 method_7909() {
        return item;
    }
}
