// Stand-in of Minecraft 1.20.1's StructureVoidBlock (intermediary class_2518) for building and running the mod without the game.
package net.minecraft;

public class class_2518 extends class_2248 {
}
