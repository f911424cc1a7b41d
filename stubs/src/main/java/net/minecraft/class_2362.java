// Stand-in of Minecraft 1.20.1's FlowerPotBlock (intermediary class_2362) for building and running the mod without the game.
package net.minecraft;

public class class_2362 extends class_2248 {
}
