package v5;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.concurrent.Executor;

import t4.v_2;
import w5.ConfigCache;
import w5.l_2;

/**
 * Stand-in for Firebase Remote Config, which no registry serves. It holds the defaults (e), the
 * fetched (f.e) and the activated (g.c) configs; its work runs at once on the calling thread.
 */
public final class f_2 {

    public final Executor b = v_2.INSTANCE;
    public final ConfigCache e = new ConfigCache();
    public final ConfigFetchHandler f;
    public final l_2 g;

    f_2(Context context) {
        f = new ConfigFetchHandler(b, new ConfigCache(),
                context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
        g = new l_2(b, new ConfigCache(), e);
    }
}
