package l4;

import com.google.android.gms.tasks.SuccessContinuation;

/**
 * Stand-in for the Firebase Remote Config continuation after a fetch: like g_2, it drops the
 * fetched container and completes with no result.
 */
public final class h_2 {

    public static final SuccessContinuation<w5.g_2, Void> r = g_2.r;
}
