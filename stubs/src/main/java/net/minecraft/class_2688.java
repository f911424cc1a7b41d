// Stand-in of Minecraft 1.20.1's State<O, S> (intermediary class_2688) for building and running the mod without the
// game: declares with(Property, value) where 1.20.1 does; the state itself makes the changed state.
package net.minecraft;

public abstract class class_2688<O, S> {
    /** with(Property, value) */
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        return standInWith(property, value);
    }

    protected abstract S standInWith(class_2769<?> property, Comparable<?> value);
}
