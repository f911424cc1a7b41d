// Stand-in of Minecraft 1.20.1's GrindstoneBlock (intermediary class_3713) for building and running the mod without the game.
package net.minecraft;

public class class_3713 extends class_2341 {
}
