// Stand-in of Minecraft 1.20.1's BlockMirror (intermediary class_2415) for building and running the mod without the
// game: NONE, LEFT_RIGHT (mirrors north and south) and FRONT_BACK (mirrors west and east).
package net.minecraft;

public enum class_2415 {
    field_11302("none"),
    field_11300("left_right"),
    field_11301("front_back");

    private final String id;

    class_2415(String id) {
        this.id = id;
    }

    /** apply(Direction) */
    public class_2350 method_10343(class_2350 direction) {
        if (this == field_11300 && direction.method_10166() == class_2350.class_2351.field_11051
                || this == field_11301 && direction.method_10166() == class_2350.class_2351.field_11048) {
            return direction.method_10153();
        }
        return direction;
    }

    /** mirror(rotation, fullTurn): e.g. a sign's 0..15 rotation value (0 faces south, fullTurn / 4 faces west) */
    public int method_10344(int rotation, int fullTurn) {
        return switch (this) {
            case field_11300 -> Math.floorMod(fullTurn / 2 - rotation, fullTurn);
            case field_11301 -> Math.floorMod(fullTurn - rotation, fullTurn);
            default -> rotation;
        };
    }

    @Override
    public String toString() {
        return id;
    }
}
