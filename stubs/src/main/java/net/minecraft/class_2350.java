// Stand-in of Minecraft 1.20.1's Direction (intermediary class_2350) for building and running the mod without the game:
// the six directions in 1.20.1 declaration order (DOWN, UP, NORTH, SOUTH, WEST, EAST) with their axis and offsets.
package net.minecraft;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;

/**
 * Each direction finds its opposite by indexing values() with idOpposite, so the constants must
 * keep their order; its axis comes from which offset is nonzero (west, with offsets -1, 0, 0,
 * gives X), and class_2353 groups the directions as horizontal or vertical, where Y is the only
 * axis of the vertical type.
 */
public enum class_2350 implements class_3542 {
    field_11033("down", 1, 0, -1, 0),
    field_11036("up", 0, 0, 1, 0),
    field_11043("north", 3, 0, 0, -1),
    field_11035("south", 2, 0, 0, 1),
    field_11039("west", 5, -1, 0, 0),
    field_11034("east", 4, 1, 0, 0);

    private final String name;
    private final int idOpposite;
    private final class_2382 vector;

    class_2350(String name, int idOpposite, int dx, int dy, int dz) {
        this.name = name;
        this.idOpposite = idOpposite;
        this.vector = new class_2382(dx, dy, dz);
    }

    /** getName */
    public String method_10151() {
        return name;
    }

    @Override
    public String method_15434() {
        return name;
    }

    /** getOpposite */
    public class_2350 method_10153() {
        return values()[idOpposite];
    }

    /** rotateYClockwise (seen from above: NORTH -> EAST -> SOUTH -> WEST) */
    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** getOffsetX */
    public int method_10148() {
        return vector.method_10263();
    }

    /** getOffsetZ */
    public int method_10165() {
        return vector.method_10260();
    }

    /** getAxis */
    public class_2351 method_10166() {
        return vector.method_10263() != 0 ? class_2351.field_11048
                : vector.method_10264() != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Direction$Axis, in declaration order X, Y, Z. */
    public enum class_2351 implements class_3542, Predicate<class_2350> {
        field_11048("x"),
        field_11052("y"),
        field_11051("z");

        private final String name;

        class_2351(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return name;
        }

        /** getType */
        public class_2353 method_10180() {
            return this == field_11052 ? class_2353.field_11064 : class_2353.field_11062;
        }

        @Override
        public boolean test(class_2350 direction) {
            return direction != null && direction.method_10166() == this;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** Direction$Type: HORIZONTAL (NORTH, EAST, SOUTH, WEST) and VERTICAL (UP, DOWN). */
    public enum class_2353 implements Iterable<class_2350>, Predicate<class_2350> {
        field_11062(field_11043, field_11034, field_11035, field_11039),
        field_11064(field_11036, field_11033);

        private final class_2350[] facingArray;

        class_2353(class_2350... facings) {
            this.facingArray = facings;
        }

        @Override
        public Iterator<class_2350> iterator() {
            return Arrays.asList(facingArray).iterator();
        }

        @Override
        public boolean test(class_2350 direction) {
            return direction != null && direction.method_10166().method_10180() == this;
        }
    }
}
