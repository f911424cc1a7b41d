// Stand-in of Minecraft 1.20.1's PaneBlock (intermediary class_2389) for building and running the mod without the game.
package net.minecraft;

public class class_2389 extends class_2310 {
}
