// Stand-in of Minecraft 1.20.1's ClientWorld (intermediary class_638) for building and running the mod without the game:
// the world the player is in (see class_1937; the integrated server shares it).
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638() {
    }
}
