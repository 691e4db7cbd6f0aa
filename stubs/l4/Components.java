package l4;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase component registry: it returns a component by its class.
 */
public final class Components {

    private final Map<Class<?>, Object> registered = new HashMap<>();

    Components(Object... components) {
        for (Object component : components) {
            registered.put(component.getClass(), component);
        }
    }

    public Object a(Class<?> type) {
        return registered.get(type);
    }
}
