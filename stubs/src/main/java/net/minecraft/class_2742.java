// Stand-in of Minecraft 1.20.1's BedPart (intermediary class_2742) for building and running the mod without the game:
// a block-state value, in 1.20.1 declaration order.
package net.minecraft;

public enum class_2742 implements class_3542 {
    field_12560("head"),
    field_12557("foot");

    private final String name;

    class_2742(String name) {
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
