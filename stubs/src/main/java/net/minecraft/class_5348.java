// Stand-in of Minecraft 1.20.1's StringVisitable (intermediary class_5348) for building and running the mod without the game.
// The stand-in keeps only its plain string (the real interface visits styled parts).
package net.minecraft;

public interface class_5348 {
    String getString();
}
