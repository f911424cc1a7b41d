// Stand-in of Minecraft 1.20.1's BlockRotation (intermediary class_2470) for building and running the mod without the
// game: a quarter-turn rotation about the vertical axis, clockwise seen from above.
package net.minecraft;

public enum class_2470 {
    field_11467("none", 0),
    field_11463("clockwise_90", 1),
    field_11464("180", 2),
    field_11465("counterclockwise_90", 3);

    private final String id;
    private final int quarterTurns;

    class_2470(String id, int quarterTurns) {
        this.id = id;
        this.quarterTurns = quarterTurns;
    }

    /** rotate(Direction): UP and DOWN stay as they are */
    public class_2350 method_10503(class_2350 direction) {
        if (direction.method_10166() == class_2350.class_2351.field_11052) {
            return direction;
        }
        class_2350 result = direction;
        for (int i = 0; i < quarterTurns; i++) {
            result = result.method_10170();
        }
        return result;
    }

    /** rotate(rotation, fullTurn): e.g. a sign's 0..15 rotation value */
    public int method_10502(int rotation, int fullTurn) {
        // NONE wraps values outside 0..fullTurn-1 here; Minecraft returns them unchanged.
        return Math.floorMod(rotation + quarterTurns * fullTurn / 4, fullTurn);
    }

    @Override
    public String toString() {
        return id;
    }
}
