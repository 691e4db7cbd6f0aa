package w5;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Stand-in for the Firebase Remote Config value getter: the activated (c) and default (d) configs,
 * and the listeners (a, also their lock) that b runs.
 */
public final class l_2 {

    public final Set<s3.b_2> a = new HashSet<>();
    public final Executor b;
    public final ConfigCache c;
    public final ConfigCache d;

    public l_2(Executor executor, ConfigCache activated, ConfigCache defaults) {
        b = executor;
        c = activated;
        d = defaults;
    }

    /** The container that the cache holds now, or null. */
    public static g_2 a(ConfigCache cache) {
        return cache.b().getResult();
    }
}
