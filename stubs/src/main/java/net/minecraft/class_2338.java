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

    /** toImmutable */
    public class_2338 method_10062() {
        return this;
    }
}
