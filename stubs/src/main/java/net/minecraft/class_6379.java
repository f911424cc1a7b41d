// Stand-in of Minecraft 1.20.1's Selectable (intermediary class_6379) for building and running the mod without the game.
// Its narration members are left out: the stand-in has no narrator.
package net.minecraft;

public interface class_6379 {
}
