// Stand-in of Minecraft 1.20.1's FlowerBlock (intermediary class_2356) for building and running the mod without the game.
package net.minecraft;

public class class_2356 extends class_2261 {
}
