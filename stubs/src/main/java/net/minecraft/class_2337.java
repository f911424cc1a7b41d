// Stand-in of Minecraft 1.20.1's RodBlock (intermediary class_2337) for building and running the mod without the game:
// it sets the 1.20.1 default state.
package net.minecraft;

public class class_2337 extends class_2318 {
    public class_2337() {
        method_9590(method_9564()
                .method_11657(class_2741.field_12525, class_2350.field_11036));
    }
}
