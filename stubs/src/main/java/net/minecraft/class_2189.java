// Stand-in of Minecraft 1.20.1's AirBlock (intermediary class_2189) for building and running the mod without the game.
package net.minecraft;

public class class_2189 extends class_2248 {
    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }
}
