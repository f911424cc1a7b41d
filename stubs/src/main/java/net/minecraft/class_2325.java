// Stand-in of Minecraft 1.20.1's DropperBlock (intermediary class_2325) for building and running the mod without the game.
package net.minecraft;

public class class_2325 extends class_2315 {
}
