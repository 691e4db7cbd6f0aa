package w5;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for a Firebase Remote Config cache: it holds one container in memory.
 */
public final class ConfigCache {

    private g_2 container;

    public synchronized Task<g_2> c(g_2 container) {
        this.container = container;
        return Tasks.forResult(container);
    }

    /** The container held now, or null when none was stored. */
    public synchronized Task<g_2> b() {
        return Tasks.forResult(container);
    }
}
