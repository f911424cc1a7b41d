// Stand-in of Minecraft 1.20.1's TorchBlock (intermediary class_2527) for building and running the mod without the game.
package net.minecraft;

public class class_2527 extends class_2248 {
}
