// Stand-in of Minecraft 1.20.1's SmithingTableBlock (intermediary class_3717) for building and running the mod without the game.
package net.minecraft;

public class class_3717 extends class_2304 {
}
