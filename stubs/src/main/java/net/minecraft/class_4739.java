// Stand-in of Minecraft 1.20.1's AbstractChestBlock (intermediary class_4739) for building and running the mod without the game.
package net.minecraft;

public class class_4739 extends class_2237 {
}
