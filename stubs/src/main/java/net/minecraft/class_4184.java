// Stand-in of Minecraft 1.20.1's Camera (intermediary class_4184) for building and running the mod without the game:
// only its position, which whoever owns the camera sets with method_19322 (protected setPos in 1.20.1).
package net.minecraft;

public class class_4184 {
    private class_243 field_18712 = new class_243(0.0, 0.0, 0.0);

    public class_243 method_19326() {
        return this.field_18712;
    }

    public void method_19322(class_243 pos) {
        this.field_18712 = pos;
    }
}
