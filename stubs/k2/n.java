package k2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.RemoteConfigServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.Map;

import w5.g_2;

/**
 * Stand-in for the Firebase Remote Config fetch: a fetched container younger than the minimum
 * interval stays; else the parameters are fetched from the server stand-in and stored, with the
 * time of the fetch, as the fetched configs.
 */
public final class n implements Continuation<g_2, Task<g_2>> {

    private final ConfigFetchHandler handler;
    private final long minimumFetchInterval;
    private final Map<String, String> headers;

    public n(ConfigFetchHandler handler, long minimumFetchInterval, Map<String, String> headers) {
        this.handler = handler;
        this.minimumFetchInterval = minimumFetchInterval;
        this.headers = headers;
    }

    @Override
    public Task<g_2> then(Task<g_2> cached) throws JSONException {
        g_2 fetched = cached.getResult();
        Date now = new Date();
        if (fetched != null && now.getTime() - fetched.fetchTime.getTime() < minimumFetchInterval * 1000L) {
            return cached;
        }
        return handler.e.c(new g_2(RemoteConfigServer.fetch(headers), now, new JSONArray(), new JSONObject(), 0L));
    }
}
