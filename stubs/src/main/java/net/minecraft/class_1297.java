// Stand-in of Minecraft 1.20.1's Entity (intermediary class_1297) for building and running the mod without the game:
// a position, a facing, a world and a UUID.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final class_1937 world;
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    protected class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Always 1.62 here, while in the game eye height varies by entity and pose.
     */
    public float method_5751() {
        return 1.62f;
    }

    public double method_23320() {
        return y + method_5751();
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** The unit look vector for a pitch and yaw in degrees (yaw 0 looks south, +Z; pitch 90 looks down). */
    protected final class_243 method_5631(float pitch, float yaw) {
        double p = Math.toRadians(pitch);
        double w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public final class_243 method_5720() {
        return method_5631(pitch, yaw);
    }

    public class_2350 method_5735() {
        switch (Math.floorMod((int) Math.floor(yaw / 90.0 + 0.5), 4)) {
            case 0: return class_2350.field_11035;
            case 1: return class_2350.field_11039;
            case 2: return class_2350.field_11043;
            default: return class_2350.field_11034;
        }
    }

    /**
     * Not played, only passed to standInPrint; the game plays the sound.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        class_310.method_1551().standInPrint("sound: " + sound.method_14833());
    }

    public void method_43496(class_2561 message) {
    }

    /** A plain entity has permission level 0. */
    public boolean method_5687(int level) {
        return level <= 0;
    }

    public class_2168 method_5671() {
        return new class_2168(null, this);
    }
}
