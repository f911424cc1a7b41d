// Stand-in of Minecraft 1.20.1's Items (intermediary class_1802) for building and running the mod without the game:
// the items the mod names (comments give the Yarn names; AIR is the air block's item).
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = block("air"); // AIR
    public static final class_1792 field_8705 = new class_1792("item.minecraft.water_bucket"); // WATER_BUCKET
    public static final class_1792 field_8187 = new class_1792("item.minecraft.lava_bucket"); // LAVA_BUCKET

    private static class_1792 block(String id) {
        return class_7923.field_41175.method_10223(new class_2960("minecraft", id)).method_8389();
    }
}
