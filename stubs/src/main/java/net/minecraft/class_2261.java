// Stand-in of Minecraft 1.20.1's PlantBlock (intermediary class_2261) for building and running the mod without the game.
package net.minecraft;

public class class_2261 extends class_2248 {
}
