// Stand-in of Minecraft 1.20.1's AbstractPressurePlateBlock (intermediary class_2231) for building and running the mod without the game.
package net.minecraft;

public class class_2231 extends class_2248 {
}
