// Stand-in of Minecraft 1.20.1's GameRenderer (intermediary class_757) for building and running the mod without the game.
package net.minecraft;

public class class_757 {
    private static final class_5944 field_29352 = new class_5944();

    public static class_5944 method_34540() {
        return field_29352;
    }
}
