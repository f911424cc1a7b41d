// Stand-in of Minecraft 1.20.1's ModelTransformationMode (intermediary class_811) for building and running the mod without the game.
package net.minecraft;

public enum class_811 {
    field_4315
}
