// Stand-in of Minecraft 1.20.1's Tessellator (intermediary class_289) for building and running the mod without the game.
// draw() draws nothing: 3D geometry only has its calls accepted.
package net.minecraft;

public class class_289 {
    private static final class_289 field_1573 = new class_289();

    private final class_287 field_1574 = new class_287(256);

    public static class_289 method_1348() {
        return field_1573;
    }

    public class_287 method_1349() {
        return field_1574;
    }

    public void method_1350() {
    }
}
