// Stand-in of Minecraft 1.20.1's EndRodBlock (intermediary class_5551) for building and running the mod without the game.
package net.minecraft;

public class class_5551 extends class_2337 {
}
