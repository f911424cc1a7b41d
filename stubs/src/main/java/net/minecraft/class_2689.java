// Stand-in of Minecraft 1.20.1's StateManager (intermediary class_2689) for building and running the mod without the
// game: the properties of a block and one shared state object for each combination of their values.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

public class class_2689<O, S> {
    private final O owner;
    private final List<class_2769<?>> properties;
    private final BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory;
    private final Map<List<Comparable<?>>, S> states = new HashMap<>();

    private class_2689(O owner, List<class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        this.properties = List.copyOf(properties);
        this.factory = factory;
    }

    /** getProperty(name): null when the block has no property of that name */
    public class_2769<?> method_11663(String name) {
        for (class_2769<?> p : properties) {
            if (p.method_11899().equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** getDefaultState: every property at its first value (blocks then choose their own default) */
    public S method_11664() {
        List<Comparable<?>> first = new ArrayList<>();
        for (class_2769<?> p : properties) {
            first.add(p.method_11898().iterator().next());
        }
        return state(first);
    }

    /** The shared state holding these values (one per property, in any order). */
    public S standInState(Map<class_2769<?>, Comparable<?>> values) {
        List<Comparable<?>> list = new ArrayList<>();
        for (class_2769<?> p : properties) {
            Comparable<?> value = values.get(p);
            if (value == null || !p.method_11898().contains(value)) {
                throw new IllegalArgumentException("Bad value " + value + " for property " + p.method_11899() + " of " + owner);
            }
            list.add(value);
        }
        return state(list);
    }

    private S state(List<Comparable<?>> values) {
        return states.computeIfAbsent(List.copyOf(values), key -> {
            Map<class_2769<?>, Comparable<?>> entries = new LinkedHashMap<>();
            for (int i = 0; i < properties.size(); i++) {
                entries.put(properties.get(i), key.get(i));
            }
            return factory.apply(owner, Collections.unmodifiableMap(entries));
        });
    }

    /** StateManager$Builder: collects the properties a block declares in appendProperties. */
    public static class class_2690<O, S> {
        private final O owner;
        private final Map<String, class_2769<?>> namedProperties = new TreeMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        /** add(properties...) */
        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            for (class_2769<?> p : properties) {
                if (!p.method_11899().matches("[a-z0-9_]+")) {
                    throw new IllegalArgumentException(owner + " has invalidly named property: " + p.method_11899());
                }
                if (p.method_11898().size() <= 1) {
                    throw new IllegalArgumentException(owner + " attempted use property " + p.method_11899() + " with <= 1 possible values");
                }
                if (namedProperties.containsKey(p.method_11899())) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + p.method_11899());
                }
                namedProperties.put(p.method_11899(), p);
            }
            return this;
        }

        /** Builds the manager; the factory makes a state from its owner and its (unmodifiable) values. */
        public class_2689<O, S> standInBuild(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, new ArrayList<>(namedProperties.values()), factory);
        }
    }
}
