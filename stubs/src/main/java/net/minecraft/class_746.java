// Stand-in of Minecraft 1.20.1's ClientPlayerEntity (intermediary class_746) for building and running the mod without the game.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public final class_634 field_3944;

    public class_746(class_638 world, class_634 networkHandler) {
        // Random UUID here; the game takes it from the network handler's profile.
        super(world, UUID.randomUUID());
        this.field_3944 = networkHandler;
    }
}
