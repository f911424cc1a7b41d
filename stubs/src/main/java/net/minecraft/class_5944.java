// Stand-in of Minecraft 1.20.1's ShaderProgram (intermediary class_5944) for building and running the mod without the game.
package net.minecraft;

public class class_5944 {
    class_5944() {
    }
}
