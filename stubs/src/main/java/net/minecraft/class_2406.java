// Stand-in of Minecraft 1.20.1's LoomBlock (intermediary class_2406) for building and running the mod without the game.
package net.minecraft;

public class class_2406 extends class_2383 {
}
