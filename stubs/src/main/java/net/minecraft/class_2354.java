// Stand-in of Minecraft 1.20.1's FenceBlock (intermediary class_2354) for building and running the mod without the game.
package net.minecraft;

public class class_2354 extends class_2310 {
}
