// Stand-in of Minecraft 1.20.1's BlockRenderType (intermediary class_2464) for building and running the mod without the
// game, in declaration order INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL.
package net.minecraft;

public enum class_2464 {
    field_11455,
    field_11456,
    field_11458
}
