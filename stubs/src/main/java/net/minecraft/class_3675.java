// Stand-in of Minecraft 1.20.1's InputUtil (intermediary class_3675) for building and running the mod without the game:
// which keys are held down is kept here (the stand-in has no GLFW window to ask).
package net.minecraft;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class class_3675 {
    private static final Set<Integer> HELD_KEYS = new HashSet<>();

    public static class_306 method_15985(int keyCode, int scanCode) {
        return keyCode == -1 ? class_307.field_1671.method_1447(scanCode) : class_307.field_1668.method_1447(keyCode);
    }

    public static boolean method_15987(long handle, int code) {
        return HELD_KEYS.contains(code);
    }

    /** Stand-in: a key goes down or up (keyboard events and the launcher's modifiers). */
    public static void standInSetHeld(int code, boolean held) {
        if (held) HELD_KEYS.add(code);
        else HELD_KEYS.remove(code);
    }

    public enum class_307 {
        field_1668,
        field_1671,
        field_1672;

        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    public static final class class_306 {
        private final class_307 type;
        private final int code;

        class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_306 other && other.type == type && other.code == code;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, code);
        }
    }
}
