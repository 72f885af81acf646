// Stand-in for the game's Registry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<String, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public T method_63535(class_2960 id) {
        return byId.get(id.toString());
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    /** The host's side: the game's bootstrap registers its content. */
    public void register(class_2960 id, T value) {
        byId.put(id.toString(), value);
        ids.put(value, id);
    }
}
