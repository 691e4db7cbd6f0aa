package v5;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import w5.g_2;
import w5.l_2;

/**
 * Stand-in for the Firebase Remote Config activation: a fetched container newer than the activated
 * one becomes the activated one. The task tells whether that happened.
 */
public final class d_2 implements SuccessContinuation<Void, Boolean> {

    private final f_2 remoteConfig;

    public d_2(f_2 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Task<Boolean> then(Void ignored) {
        g_2 fetched = l_2.a(remoteConfig.f.e);
        g_2 activated = l_2.a(remoteConfig.g.c);
        if (fetched == null || (activated != null && !fetched.fetchTime.after(activated.fetchTime))) {
            return Tasks.forResult(false);
        }
        remoteConfig.g.c.c(fetched);
        return Tasks.forResult(true);
    }
}
