// Stand-in of Minecraft 1.20.1's FernBlock (intermediary class_2526) for building and running the mod without the game.
package net.minecraft;

public class class_2526 extends class_2261 {
}
