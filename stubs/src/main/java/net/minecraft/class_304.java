// Stand-in of Minecraft 1.20.1's KeyBinding (intermediary class_304) for building and running the mod without the game:
// the keyboard counts the presses of the bindings bound to the pressed key.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 implements Comparable<class_304> {
    private static final Map<String, class_304> field_1657 = new LinkedHashMap<>();

    private final String field_1660;
    private final class_3675.class_306 field_1654;
    private final String field_1659;
    private class_3675.class_306 field_1655;
    private int field_1661;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.field_1660 = translationKey;
        this.field_1654 = type.method_1447(code);
        this.field_1655 = this.field_1654;
        this.field_1659 = category;
        field_1657.put(translationKey, this);
    }

    public static void method_1420(class_3675.class_306 key) {
        for (class_304 binding : field_1657.values()) {
            if (binding.field_1655.equals(key)) binding.field_1661++;
        }
    }

    /** Stand-in: the binding with this translation key, or null. */
    public static class_304 standInByTranslationKey(String translationKey) {
        return field_1657.get(translationKey);
    }

    public boolean method_1436() {
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }

    public String method_1431() {
        return field_1660;
    }

    public void method_1422(class_3675.class_306 boundKey) {
        this.field_1655 = boundKey;
    }

    /** Stand-in: back to the default key with no pending presses (a new game in the same JVM). */
    public void standInReset() {
        field_1655 = field_1654;
        field_1661 = 0;
    }

    @Override
    public int compareTo(class_304 other) {
        int byCategory = field_1659.compareTo(other.field_1659);
        return byCategory != 0 ? byCategory : field_1660.compareTo(other.field_1660);
    }
}
