// Stand-in of Minecraft 1.20.1's VertexFormat (intermediary class_293) for building and running the mod without the game.
package net.minecraft;

public class class_293 {
    class_293() {
    }

    public enum class_5596 {
        field_29344
    }
}
