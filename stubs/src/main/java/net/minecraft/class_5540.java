// Stand-in of Minecraft 1.20.1's AbstractCandleBlock (intermediary class_5540) for building and running the mod without the game.
package net.minecraft;

public class class_5540 extends class_2248 {
}
