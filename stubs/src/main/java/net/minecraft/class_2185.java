// Stand-in of Minecraft 1.20.1's AbstractBannerBlock (intermediary class_2185) for building and running the mod without the game.
package net.minecraft;

public class class_2185 extends class_2237 {
    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }
}
