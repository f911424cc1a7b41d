// Stand-in of Minecraft 1.20.1's DefaultedRegistry (intermediary class_7922) for building and running the mod without
// the game: ids to entries and back in registration order; unknown (or null) ids give the default entry.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_7922<T> implements Iterable<T> {
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final List<T> entries = new ArrayList<>();
    private final Map<T, Integer> rawIds = new HashMap<>();
    private T defaultEntry;

    public class_7922(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    /** Adds an entry (the stand-in's loader does this; registering twice is refused). */
    public T standInRegister(class_2960 id, T entry) {
        if (byId.containsKey(id) || ids.containsKey(entry)) {
            throw new IllegalStateException("Already registered: " + id);
        }
        byId.put(id, entry);
        ids.put(entry, id);
        rawIds.put(entry, entries.size());
        entries.add(entry);
        if (id.equals(defaultId)) {
            defaultEntry = entry;
        }
        return entry;
    }

    /** getDefaultId */
    public class_2960 method_10137() {
        return defaultId;
    }

    /** getId: the default id for an unregistered entry */
    public class_2960 method_10221(T entry) {
        class_2960 id = ids.get(entry);
        return id != null ? id : defaultId;
    }

    /** get(Identifier): the default entry for an unknown or null id */
    public T method_10223(class_2960 id) {
        T entry = id == null ? null : byId.get(id);
        return entry != null ? entry : defaultEntry;
    }

    /** containsId */
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(entries).iterator();
    }
}
