// Stand-in of Minecraft 1.20.1's DiffuseLighting (intermediary class_308) for building and running the mod without the game.
package net.minecraft;

public class class_308 {
    /**
     * Empty in this stub; the game sets the shader's light directions here.
     */
    public static void method_24210() {
    }
}
