// Stand-in of Minecraft 1.20.1's WorldRenderer (intermediary class_761) for building and running the mod without the game.
// drawBox only accepts its call: 3D geometry is not drawn by the stand-in.
package net.minecraft;

public class class_761 {
    public static void method_22980(class_4587 matrices, class_4588 vertexConsumer, double x1, double y1, double z1,
                                    double x2, double y2, double z2, float red, float green, float blue, float alpha) {
    }
}
