package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import w5.ConfigCache;

/**
 * Stand-in for the Firebase Remote Config fetch handler: its executor (c), the fetched configs (e),
 * the metadata preferences (g.a) and the custom request headers (h).
 */
public final class ConfigFetchHandler {

    /** The default minimum fetch interval, in seconds. */
    public static final long i_3 = TimeUnit.HOURS.toSeconds(12);

    public final Executor c;
    public final ConfigCache e;
    public final Metadata g;
    public final Map<String, String> h = new HashMap<>();

    public ConfigFetchHandler(Executor executor, ConfigCache fetched, SharedPreferences metadata) {
        c = executor;
        e = fetched;
        g = new Metadata(metadata);
    }

    public static final class Metadata {
        public final SharedPreferences a;

        Metadata(SharedPreferences preferences) {
            a = preferences;
        }
    }
}
