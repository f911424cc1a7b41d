// Stand-in of Minecraft 1.20.1's Direction (intermediary class_2350) for building and running the mod without the game:
// the six directions in 1.20.1 declaration order (DOWN, UP, NORTH, SOUTH, WEST, EAST) with their axis and offsets.
package net.minecraft;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;
import java.util.stream.Stream;

public enum class_2350 implements class_3542 {
    field_11033("down", 0, 1, -1, 0, -1, 0),
    field_11036("up", 1, 0, -1, 0, 1, 0),
    field_11043("north", 2, 3, 2, 0, 0, -1),
    field_11035("south", 3, 2, 0, 0, 0, 1),
    field_11039("west", 4, 5, 1, -1, 0, 0),
    field_11034("east", 5, 4, 3, 1, 0, 0);

    private static final class_2350[] BY_HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};

    private final String name;
    private final int id;
    private final int idOpposite;
    private final int idHorizontal;
    private final class_2382 vector;

    class_2350(String name, int id, int idOpposite, int idHorizontal, int dx, int dy, int dz) {
        this.name = name;
        this.id = id;
        this.idOpposite = idOpposite;
        this.idHorizontal = idHorizontal;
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

    /** getId */
    public int method_10146() {
        return id;
    }

    /** getHorizontal: SOUTH 0, WEST 1, NORTH 2, EAST 3; -1 for UP and DOWN */
    public int method_10161() {
        return idHorizontal;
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

    /** rotateYCounterclockwise */
    public class_2350 method_10160() {
        return switch (this) {
            case field_11043 -> field_11039;
            case field_11039 -> field_11035;
            case field_11035 -> field_11034;
            case field_11034 -> field_11043;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    /** getOffsetX */
    public int method_10148() {
        return vector.method_10263();
    }

    /** getOffsetY */
    public int method_10164() {
        return vector.method_10264();
    }

    /** getOffsetZ */
    public int method_10165() {
        return vector.method_10260();
    }

    /** getVector */
    public class_2382 method_10163() {
        return vector;
    }

    /** getAxis */
    public class_2351 method_10166() {
        return vector.method_10263() != 0 ? class_2351.field_11048
                : vector.method_10264() != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    /** asRotation: the yaw in degrees (SOUTH 0, WEST 90, NORTH 180, EAST 270) */
    public float method_10144() {
        return (float) ((idHorizontal & 3) * 90);
    }

    /** byId */
    public static class_2350 method_10143(int id) {
        return values()[Math.abs(id % 6)];
    }

    /** fromHorizontal */
    public static class_2350 method_10139(int index) {
        return BY_HORIZONTAL[Math.abs(index % 4)];
    }

    /** fromRotation: the horizontal direction a yaw (degrees) faces */
    public static class_2350 method_10150(double yaw) {
        return method_10139((int) Math.floor(yaw / 90.0 + 0.5) & 3);
    }

    /** byName: null for an unknown name */
    public static class_2350 method_10168(String name) {
        if (name == null) {
            return null;
        }
        for (class_2350 d : values()) {
            if (d.name.equals(name)) {
                return d;
            }
        }
        return null;
    }

    /** getFacing(x, y, z): the direction closest to a vector */
    public static class_2350 method_10142(double x, double y, double z) {
        class_2350 best = field_11043;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (class_2350 d : values()) {
            double dot = x * d.method_10148() + y * d.method_10164() + z * d.method_10165();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    /** fromVector: null unless the vector is one of the six unit vectors */
    public static class_2350 method_50026(int x, int y, int z) {
        for (class_2350 d : values()) {
            if (d.method_10148() == x && d.method_10164() == y && d.method_10165() == z) {
                return d;
            }
        }
        return null;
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

        /** getName */
        public String method_10174() {
            return name;
        }

        @Override
        public String method_15434() {
            return name;
        }

        /** isVertical */
        public boolean method_10178() {
            return this == field_11052;
        }

        /** isHorizontal */
        public boolean method_10179() {
            return this != field_11052;
        }

        /** getType */
        public class_2353 method_10180() {
            return this == field_11052 ? class_2353.field_11064 : class_2353.field_11062;
        }

        /** choose(x, y, z) */
        public int method_10173(int x, int y, int z) {
            return this == field_11048 ? x : this == field_11052 ? y : z;
        }

        /** choose(x, y, z) */
        public double method_10172(double x, double y, double z) {
            return this == field_11048 ? x : this == field_11052 ? y : z;
        }

        /** fromName: null for an unknown name */
        public static class_2351 method_10177(String name) {
            for (class_2351 a : values()) {
                if (a.name.equals(name)) {
                    return a;
                }
            }
            return null;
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

        /** stream */
        public Stream<class_2350> method_29716() {
            return Arrays.stream(facingArray);
        }

        @Override
        public boolean test(class_2350 direction) {
            return direction != null && direction.method_10166().method_10180() == this;
        }
    }
}
