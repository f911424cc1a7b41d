// Stand-in of Minecraft 1.20.1's BeaconBlock (intermediary class_2238) for building and running the mod without the game.
package net.minecraft;

public class class_2238 extends class_2237 {
}
