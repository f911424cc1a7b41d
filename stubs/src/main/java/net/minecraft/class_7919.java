// Stand-in of Minecraft 1.20.1's Tooltip (intermediary class_7919) for building and running the mod without the game.
package net.minecraft;

import java.util.List;

public class class_7919 {
    private static final int field_41101 = 170;

    private final class_2561 field_41102;

    private class_7919(class_2561 content) {
        this.field_41102 = content;
    }

    public static class_7919 method_47407(class_2561 content) {
        return new class_7919(content);
    }

    public List<class_5481> method_47405(class_310 client) {
        // Wraps again on every call; the game caches the wrapped lines.
        return client.field_1772.method_1728(field_41102, field_41101);
    }
}
