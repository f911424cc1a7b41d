// Stand-in of Minecraft 1.20.1's Item (intermediary class_1792) for building and running the mod without the game:
// an item with a translation key and a colour for its icon.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final String translationKey;

    /** A stand-in item with no block, e.g. new class_1792("item.minecraft.water_bucket"). */
    public class_1792(String translationKey) {
        this.translationKey = translationKey;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** getTranslationKey */
    public String method_7876() {
        return translationKey;
    }

    /** getName */
    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    /** The ARGB colour its icon is drawn in: its block's colour; items without a block are grey. */
    public int standInColor() {
        return 0xFF808080;
    }

    @Override
    public String toString() {
        // item.minecraft.water_bucket gives water_bucket, the id path the game prints.
        String key = method_7876();
        return key.substring(key.lastIndexOf('.') + 1);
    }
}
