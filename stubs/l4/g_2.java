package l4;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for a Firebase Remote Config continuation: it drops the stored container and completes
 * with no result.
 */
public final class g_2 implements SuccessContinuation<w5.g_2, Void> {

    public static final g_2 r = new g_2();

    @Override
    public Task<Void> then(w5.g_2 container) {
        return Tasks.forResult(null);
    }
}
