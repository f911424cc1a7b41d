// Stand-in of Minecraft 1.20.1's InvalidIdentifierException (intermediary class_151) for building and running the mod
// without the game: thrown by class_2960 for ids with characters an Identifier may not hold.
package net.minecraft;

public class class_151 extends RuntimeException {
    public class_151(String message) {
        super(message);
    }
}
