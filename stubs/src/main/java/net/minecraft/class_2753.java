// Stand-in of Minecraft 1.20.1's DirectionProperty (intermediary class_2753) for building and running the mod without
// the game: an enum property over (some of) the six directions.
package net.minecraft;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Predicate;

public class class_2753 extends class_2754<class_2350> {
    protected class_2753(String name, Collection<class_2350> values) {
        super(name, class_2350.class, values);
    }

    /** of(name, filter) */
    public static class_2753 method_11844(String name, Predicate<class_2350> filter) {
        return method_11843(name, Arrays.stream(class_2350.values()).filter(filter).toList());
    }

    /** of(name, directions...) */
    public static class_2753 method_11845(String name, class_2350... values) {
        return method_11843(name, Arrays.asList(values));
    }

    /** of(name, directions) */
    public static class_2753 method_11843(String name, Collection<class_2350> values) {
        return new class_2753(name, values);
    }
}
