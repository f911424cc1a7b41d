// Stand-in of Minecraft 1.20.1's BlockPos (intermediary class_2338) for building and running the mod without the game:
// an immutable block position (the nested class_2339 is the mutable one), packed into a long as 1.20.1 does.
package net.minecraft;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    private static final int BITS_XZ = 26;
    private static final int BITS_Y = 12;

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338(class_2382 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    /** ofFloored(x, y, z) */
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** ofFloored(Position) */
    public static class_2338 method_49638(class_2374 pos) {
        return method_49637(pos.method_10216(), pos.method_10214(), pos.method_10215());
    }

    /** asLong: x in the top 26 bits, z in the next 26, y in the low 12 */
    public static long method_10064(int x, int y, int z) {
        return ((long) x & ((1L << BITS_XZ) - 1)) << (BITS_XZ + BITS_Y)
                | ((long) z & ((1L << BITS_XZ) - 1)) << BITS_Y
                | ((long) y & ((1L << BITS_Y) - 1));
    }

    /** asLong */
    public long method_10063() {
        return method_10064(method_10263(), method_10264(), method_10260());
    }

    /** unpackLongX */
    public static int method_10061(long packed) {
        return (int) (packed << (64 - BITS_XZ - BITS_XZ - BITS_Y) >> (64 - BITS_XZ));
    }

    /** unpackLongY */
    public static int method_10071(long packed) {
        return (int) (packed << (64 - BITS_Y) >> (64 - BITS_Y));
    }

    /** unpackLongZ */
    public static int method_10083(long packed) {
        return (int) (packed << (64 - BITS_XZ - BITS_Y) >> (64 - BITS_XZ));
    }

    /** fromLong */
    public static class_2338 method_10092(long packed) {
        return new class_2338(method_10061(packed), method_10071(packed), method_10083(packed));
    }

    /** add(dx, dy, dz) */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this
                : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    /** add(Vec3i) */
    public class_2338 method_10081(class_2382 v) {
        return method_10069(v.method_10263(), v.method_10264(), v.method_10260());
    }

    /** subtract(Vec3i) */
    public class_2338 method_10059(class_2382 v) {
        return method_10069(-v.method_10263(), -v.method_10264(), -v.method_10260());
    }

    /** offset(Direction) */
    public class_2338 method_10093(class_2350 direction) {
        return method_10079(direction, 1);
    }

    /** offset(Direction, distance) */
    public class_2338 method_10079(class_2350 direction, int distance) {
        return method_10069(direction.method_10148() * distance, direction.method_10164() * distance,
                direction.method_10165() * distance);
    }

    /** up */
    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    /** up(distance) */
    public class_2338 method_10086(int distance) {
        return method_10069(0, distance, 0);
    }

    /** down */
    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    /** down(distance) */
    public class_2338 method_10087(int distance) {
        return method_10069(0, -distance, 0);
    }

    /** north */
    public class_2338 method_10095() {
        return method_10069(0, 0, -1);
    }

    /** south */
    public class_2338 method_10072() {
        return method_10069(0, 0, 1);
    }

    /** west */
    public class_2338 method_10067() {
        return method_10069(-1, 0, 0);
    }

    /** east */
    public class_2338 method_10078() {
        return method_10069(1, 0, 0);
    }

    /** withY */
    public class_2338 method_33096(int y) {
        return new class_2338(method_10263(), y, method_10260());
    }

    /** rotate(BlockRotation) about the origin, clockwise seen from above */
    public class_2338 method_10070(class_2470 rotation) {
        int x = method_10263();
        int y = method_10264();
        int z = method_10260();
        return switch (rotation) {
            case field_11463 -> new class_2338(-z, y, x);
            case field_11464 -> new class_2338(-x, y, -z);
            case field_11465 -> new class_2338(z, y, -x);
            default -> this;
        };
    }

    /** toCenterPos */
    public class_243 method_46558() {
        return new class_243(method_10263() + 0.5, method_10264() + 0.5, method_10260() + 0.5);
    }

    /** toImmutable */
    public class_2338 method_10062() {
        return this;
    }

    /** mutableCopy */
    public class_2339 method_25503() {
        return new class_2339(method_10263(), method_10264(), method_10260());
    }

    /** BlockPos$Mutable: a position that can be moved in place (call method_10062 before keeping it). */
    public static class class_2339 extends class_2338 {
        public class_2339() {
            this(0, 0, 0);
        }

        public class_2339(int x, int y, int z) {
            super(x, y, z);
        }

        /** set(x, y, z) */
        public class_2339 method_10103(int x, int y, int z) {
            method_20787(x);
            method_10099(y);
            method_20788(z);
            return this;
        }

        /** set(Vec3i) */
        public class_2339 method_10101(class_2382 pos) {
            return method_10103(pos.method_10263(), pos.method_10264(), pos.method_10260());
        }

        /** move(Direction) */
        public class_2339 method_10098(class_2350 direction) {
            return method_10100(direction.method_10148(), direction.method_10164(), direction.method_10165());
        }

        /** move(dx, dy, dz) */
        public class_2339 method_10100(int dx, int dy, int dz) {
            return method_10103(method_10263() + dx, method_10264() + dy, method_10260() + dz);
        }

        @Override
        public class_2338 method_10069(int dx, int dy, int dz) {
            return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
        }

        @Override
        public class_2338 method_10062() {
            return new class_2338(this);
        }
    }
}
