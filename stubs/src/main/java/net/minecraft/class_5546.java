// Stand-in of Minecraft 1.20.1's CauldronBlock (intermediary class_5546) for building and running the mod without the game.
package net.minecraft;

public class class_5546 extends class_2275 {
}
