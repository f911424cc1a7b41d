// Stand-in of Minecraft 1.20.1's BufferBuilderStorage (intermediary class_4599) for building and running the mod without the game.
package net.minecraft;

public class class_4599 {
    private final class_4597.class_4598 field_20958 = new class_4597.class_4598();

    public class_4599() {
    }

    public class_4597.class_4598 method_23000() {
        return this.field_20958;
    }
}
