// Stand-in of Minecraft 1.20.1's CartographyTableBlock (intermediary class_3711) for building and running the mod without the game.
package net.minecraft;

public class class_3711 extends class_2248 {
}
