// Stand-in of Minecraft 1.20.1's CraftingTableBlock (intermediary class_2304) for building and running the mod without the game.
package net.minecraft;

public class class_2304 extends class_2248 {
}
