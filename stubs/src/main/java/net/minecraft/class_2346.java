// Stand-in of Minecraft 1.20.1's FallingBlock (intermediary class_2346) for building and running the mod without the game.
package net.minecraft;

public class class_2346 extends class_2248 {
}
