// Stand-in of Minecraft 1.20.1's BlockState (intermediary class_2680) for building and running the mod without the
// game: a block with one value for each of its properties. States are shared, so == compares them as in 1.20.1.
package net.minecraft;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class class_2680 extends class_2688<class_2248, class_2680> {
    private final class_2248 owner;
    private final Map<class_2769<?>, Comparable<?>> entries;

    public class_2680(class_2248 owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.owner = owner;
        this.entries = entries;
    }

    /** getBlock */
    public class_2248 method_26204() {
        return owner;
    }

    /** isAir: true for air, cave air and void air */
    public boolean method_26215() {
        return owner instanceof class_2189;
    }

    /** isReplaceable: air, fluids and the plants and layers a placed block replaces */
    public boolean method_45474() {
        return owner.standInReplaceable();
    }

    /** getRenderType */
    public class_2464 method_26217() {
        return owner.method_9604(this);
    }

    /** rotate(BlockRotation) */
    public class_2680 method_26186(class_2470 rotation) {
        return owner.method_9598(this, rotation);
    }

    /** mirror(BlockMirror) */
    public class_2680 method_26185(class_2415 mirror) {
        return owner.method_9569(this, mirror);
    }

    /** getProperties */
    public Collection<class_2769<?>> method_28501() {
        return entries.keySet();
    }

    /** contains(Property) */
    public boolean method_28498(class_2769<?> property) {
        return entries.containsKey(property);
    }

    /** get(Property): throws when the block has no such property */
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = entries.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return property.method_11902().cast(value);
    }

    /** with(Property, value): the shared state with that value; throws when the property or value does not fit */
    @Override
    protected class_2680 standInWith(class_2769<?> property, Comparable<?> value) {
        Comparable<?> current = entries.get(property);
        if (current == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (current.equals(value)) {
            return this;
        }
        if (!property.method_11898().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner
                    + ", it is not an allowed value");
        }
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(entries);
        changed.put(property, value);
        return owner.method_9595().standInState(changed);
    }

    /** cycle(Property): the next value, wrapping around */
    public <T extends Comparable<T>> class_2680 method_28493(class_2769<T> property) {
        T current = method_11654(property);
        Iterator<T> it = property.method_11898().iterator();
        T first = it.next();
        T value = first;
        while (value != current && !value.equals(current)) {
            value = it.next();
        }
        return method_11657(property, it.hasNext() ? it.next() : first);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String toString() {
        if (entries.isEmpty()) {
            return owner.toString();
        }
        return owner + entries.entrySet().stream()
                .map(e -> e.getKey().method_11899() + "=" + ((class_2769) e.getKey()).method_11901((Comparable) e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
