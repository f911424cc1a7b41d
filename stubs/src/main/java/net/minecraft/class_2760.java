// Stand-in of Minecraft 1.20.1's BlockHalf (intermediary class_2760) for building and running the mod without the game:
// a block-state value, in 1.20.1 declaration order.
package net.minecraft;

public enum class_2760 implements class_3542 {
    field_12619("top"),
    field_12617("bottom");

    private final String name;

    class_2760(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
