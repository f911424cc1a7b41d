// Stand-in of Minecraft 1.20.1's BlockItem (intermediary class_1747) for building and running the mod without the game:
// the item of a block; its name and icon colour are the block's.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block) {
        super(null);
        this.block = block;
    }

    /** getBlock */
    public class_2248 method_7711() {
        return block;
    }

    @Override
    public String method_7876() {
        return block.method_9539();
    }

    @Override
    public int standInColor() {
        return block.standInColor();
    }
}
