// Stand-in of Minecraft 1.20.1's HitResult (intermediary class_239) for building and running the mod without the game:
// where the crosshair points, and at what kind of thing.
package net.minecraft;

public abstract class class_239 {
    protected class_239(class_243 pos) {
    }

    /** getType */
    public abstract class_240 method_17783();

    /** HitResult$Type, in declaration order MISS, BLOCK, ENTITY. */
    public enum class_240 {
        field_1333,
        field_1332,
        field_1331
    }
}
