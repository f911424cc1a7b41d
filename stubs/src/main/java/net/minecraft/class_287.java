// Stand-in of Minecraft 1.20.1's BufferBuilder (intermediary class_287) for building and running the mod without the game.
// It accepts the vertices it is given and keeps none: 3D geometry is not drawn by the stand-in.
package net.minecraft;

public class class_287 implements class_4588 {
    public class_287(int initialCapacity) {
    }

    public void method_1328(class_293.class_5596 drawMode, class_293 format) {
    }

    @Override
    public class_4588 method_22912(double x, double y, double z) {
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    @Override
    public class_4588 method_22917(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22921(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    @Override
    public void method_1344() {
    }

    @Override
    public void method_22901(int red, int green, int blue, int alpha) {
    }

    @Override
    public void method_35666() {
    }
}
