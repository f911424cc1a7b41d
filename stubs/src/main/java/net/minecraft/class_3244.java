// Stand-in of Minecraft 1.20.1's ServerPlayNetworkHandler (intermediary class_3244) for building and running the mod without the game.
package net.minecraft;

public class class_3244 {
    public class_3244(class_3222 player) {
    }
}
