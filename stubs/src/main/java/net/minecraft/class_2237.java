// Stand-in of Minecraft 1.20.1's BlockWithEntity (intermediary class_2237) for building and running the mod without the game.
package net.minecraft;

public class class_2237 extends class_2248 {
}
