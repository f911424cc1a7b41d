// Stand-in of Fabric API's EventFactory for building and running the mod without the game.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class EventFactory {
    private static final List<ArrayBackedEvent<?>> EVENTS = new ArrayList<>();

    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        ArrayBackedEvent<T> event = new ArrayBackedEvent<>(type, invokerFactory);
        EVENTS.add(event);
        return event;
    }

    /** Stand-in: forgets every listener, so that a new game in the same JVM starts clean. */
    public static void standInClearListeners() {
        for (ArrayBackedEvent<?> event : EVENTS) event.clear();
    }

    private static final class ArrayBackedEvent<T> extends Event<T> {
        private final Class<? super T> type;
        private final Function<T[], T> invokerFactory;
        private final List<T> listeners = new ArrayList<>();

        ArrayBackedEvent(Class<? super T> type, Function<T[], T> invokerFactory) {
            this.type = type;
            this.invokerFactory = invokerFactory;
            update();
        }

        /**
         * Fabric API can also register by phase; this stub keeps one list, run in registration
         * order.
         */
        @Override
        public synchronized void register(T listener) {
            listeners.add(listener);
            update();
        }

        synchronized void clear() {
            listeners.clear();
            update();
        }

        @SuppressWarnings("unchecked")
        private void update() {
            T[] array = listeners.toArray((T[]) Array.newInstance(type, 0));
            invoker = invokerFactory.apply(array);
        }
    }
}
