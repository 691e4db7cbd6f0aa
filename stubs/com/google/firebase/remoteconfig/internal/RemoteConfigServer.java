package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase Remote Config server, which can't be had here: it holds the published
 * parameters, none until a caller publishes some, and a fetch reads them.
 */
public final class RemoteConfigServer {

    private static final Map<String, String> published = new HashMap<>();

    /** Replaces the published parameters. */
    public static synchronized void publish(Map<String, String> parameters) {
        published.clear();
        published.putAll(parameters);
    }

    /** The published parameters; the request headers change nothing here. */
    public static synchronized JSONObject fetch(Map<String, String> headers) {
        return new JSONObject(published);
    }
}
