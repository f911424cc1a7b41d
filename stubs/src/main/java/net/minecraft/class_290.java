// Stand-in of Minecraft 1.20.1's VertexFormats (intermediary class_290) for building and running the mod without the game.
package net.minecraft;

public class class_290 {
    public static final class_293 field_1576 = new class_293();
}
