// Stand-in of Minecraft 1.20.1's Property (intermediary class_2769) for building and running the mod without the game:
// a named block-state property with its allowed values, as written in state strings ("facing=east").
package net.minecraft;

import java.util.Collection;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    /** getName */
    public String method_11899() {
        return name;
    }

    /** getType */
    public Class<T> method_11902() {
        return type;
    }

    /** getValues, in their fixed order */
    public abstract Collection<T> method_11898();

    /** name(value): the value as written in a state string */
    public abstract String method_11901(T value);

    /** parse(name): empty when the name is not one of the values */
    public abstract Optional<T> method_11900(String valueName);

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2769<?> p && getClass() == p.getClass() && name.equals(p.name) && type == p.type
                && method_11898().equals(p.method_11898());
    }

    @Override
    public int hashCode() {
        return 31 * (31 * type.hashCode() + name.hashCode()) + method_11898().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + ", clazz=" + type + ", values=" + method_11898() + "}";
    }
}
