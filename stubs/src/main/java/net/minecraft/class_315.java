// Stand-in of Minecraft 1.20.1's GameOptions (intermediary class_315) for building and running the mod without the game.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
}
