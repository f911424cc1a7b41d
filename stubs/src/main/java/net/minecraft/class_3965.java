// Stand-in of Minecraft 1.20.1's BlockHitResult (intermediary class_3965) for building and running the mod without the
// game: a hit on a block face, or a miss (createMissed) when nothing is targeted.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 blockPos;
    private final boolean missed;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        // Side and insideBlock are dropped here; the game keeps both.
        this(false, pos, blockPos);
    }

    private class_3965(boolean missed, class_243 pos, class_2338 blockPos) {
        super(pos);
        this.missed = missed;
        this.blockPos = blockPos;
    }

    /** createMissed */
    public static class_3965 method_17778(class_243 pos, class_2350 side, class_2338 blockPos) {
        return new class_3965(true, pos, blockPos);
    }

    /** getBlockPos */
    public class_2338 method_17777() {
        return blockPos;
    }

    @Override
    public class_240 method_17783() {
        return missed ? class_240.field_1333 : class_240.field_1332;
    }
}
