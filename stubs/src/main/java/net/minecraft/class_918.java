// Stand-in of Minecraft 1.20.1's ItemRenderer (intermediary class_918) for building and running the mod without the game.
// It has no item models (getModel gives null) and renderItem draws nothing: 3D geometry only has its calls accepted.
package net.minecraft;

public class class_918 {
    public class_918() {
    }

    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) {
        return null;
    }

    public void method_23179(class_1799 stack, class_811 renderMode, boolean leftHanded, class_4587 matrices,
                             class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
    }
}
