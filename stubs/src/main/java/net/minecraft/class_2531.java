// Stand-in of Minecraft 1.20.1's TrappedChestBlock (intermediary class_2531) for building and running the mod without the game.
package net.minecraft;

public class class_2531 extends class_2281 {
}
