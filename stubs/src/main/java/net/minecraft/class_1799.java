// Stand-in of Minecraft 1.20.1's ItemStack (intermediary class_1799) for building and running the mod without the game:
// an item and a count, used for icons.
package net.minecraft;

public final class class_1799 {
    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** getItem: the air item when empty */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** isEmpty */
    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** getName */
    public class_2561 method_7964() {
        return method_7909().method_7848();
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
