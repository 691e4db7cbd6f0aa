package v5;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

/**
 * Stand-in for the Firebase Remote Config settings: the minimum fetch interval in seconds.
 */
public final class k_2 {

    public final long minimumFetchInterval;

    public k_2(a_2 builder) {
        minimumFetchInterval = builder.a;
    }

    public static final class a_2 {
        public long a = ConfigFetchHandler.i_3;
    }
}
