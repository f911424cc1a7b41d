// Stand-in of Minecraft 1.20.1's BooleanProperty (intermediary class_2746) for building and running the mod without the
// game: a true/false block-state property.
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class class_2746 extends class_2769<Boolean> {
    private static final List<Boolean> VALUES = List.of(true, false);

    protected class_2746(String name) {
        super(name, Boolean.class);
    }

    /** of(name) */
    public static class_2746 method_11825(String name) {
        return new class_2746(name);
    }

    @Override
    public Collection<Boolean> method_11898() {
        return VALUES;
    }

    @Override
    public String method_11901(Boolean value) {
        return value.toString();
    }

    @Override
    public Optional<Boolean> method_11900(String valueName) {
        return "true".equals(valueName) || "false".equals(valueName)
                ? Optional.of(Boolean.valueOf(valueName)) : Optional.empty();
    }
}
