// Stand-in of Minecraft 1.20.1's Position (intermediary class_2374) for building and running the mod without the game.
package net.minecraft;

public interface class_2374 {
    /** getX */
    double method_10216();

    /** getY */
    double method_10214();

    /** getZ */
    double method_10215();
}
