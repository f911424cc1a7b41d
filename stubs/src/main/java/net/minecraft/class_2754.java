// Stand-in of Minecraft 1.20.1's EnumProperty (intermediary class_2754) for building and running the mod without the
// game: a property whose values are (some of) the constants of a StringIdentifiable enum.
package net.minecraft;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> type, Collection<T> values) {
        super(name, type);
        this.values = List.copyOf(values);
    }

    /** of(name, type): every constant */
    public static <T extends Enum<T> & class_3542> class_2754<T> method_11850(String name, Class<T> type) {
        return method_11847(name, type, Arrays.asList(type.getEnumConstants()));
    }

    /** of(name, type, values) */
    public static <T extends Enum<T> & class_3542> class_2754<T> method_11847(String name, Class<T> type, Collection<T> values) {
        return new class_2754<>(name, type, values);
    }

    @Override
    public Collection<T> method_11898() {
        return values;
    }

    @Override
    public String method_11901(T value) {
        return value.method_15434();
    }

    @Override
    public Optional<T> method_11900(String valueName) {
        for (T value : values) {
            if (value.method_15434().equals(valueName)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }
}
