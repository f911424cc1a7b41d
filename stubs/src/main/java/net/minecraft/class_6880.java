// Stand-in of Minecraft 1.20.1's RegistryEntry (intermediary class_6880) for building and running the mod without the
// game: a holder of a registered value (comp_349 gives it).
package net.minecraft;

public interface class_6880<T> {
    /** value */
    T comp_349();

    /** RegistryEntry$Reference: the entry a registry hands out for a value it holds. */
    class class_6883<T> implements class_6880<T> {
        private final T value;

        public class_6883(T value) {
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public String toString() {
            // The game's Reference also prints its registry key; this stub prints only the value.
            return "Reference{" + value + "}";
        }
    }
}
