// Stand-in of Minecraft 1.20.1's Drawable (intermediary class_4068) for building and running the mod without the game.
package net.minecraft;

@FunctionalInterface
public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
