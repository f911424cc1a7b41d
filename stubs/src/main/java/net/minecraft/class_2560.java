// Stand-in of Minecraft 1.20.1's CobwebBlock (intermediary class_2560) for building and running the mod without the game.
package net.minecraft;

public class class_2560 extends class_2248 {
}
