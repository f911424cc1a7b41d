// Stand-in of Minecraft 1.20.1's OverlayTexture (intermediary class_4608) for building and running the mod without the game.
package net.minecraft;

public class class_4608 {
    public static final int field_21444 = 655360;
}
