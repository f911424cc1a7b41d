// Stand-in of Minecraft 1.20.1's AbstractCauldronBlock (intermediary class_2275) for building and running the mod without the game.
package net.minecraft;

public class class_2275 extends class_2248 {
}
