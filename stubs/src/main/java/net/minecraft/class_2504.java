// Stand-in of Minecraft 1.20.1's StainedGlassPaneBlock (intermediary class_2504) for building and running the mod without the game.
package net.minecraft;

public class class_2504 extends class_2389 {
}
