// Stand-in of Minecraft 1.20.1's DoubleBlockHalf (intermediary class_2756) for building and running the mod without the game:
// a block-state value, in 1.20.1 declaration order.
package net.minecraft;

public enum class_2756 implements class_3542 {
    field_12609("upper"),
    field_12607("lower");

    private final String name;

    class_2756(String name) {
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
