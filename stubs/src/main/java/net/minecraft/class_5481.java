// Stand-in of Minecraft 1.20.1's OrderedText (intermediary class_5481) for building and running the mod without the game.
// The real interface hands its characters to a visitor; the stand-in gives them as a string.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    /** Stand-in: the characters of this line of text. */
    String standInString();
}
