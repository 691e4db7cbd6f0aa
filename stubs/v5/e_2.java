package v5;

import java.util.concurrent.Callable;

/**
 * Stand-in for the Firebase Remote Config task that stores the settings' minimum fetch interval in
 * the metadata preferences.
 */
public final class e_2 implements Callable<Void> {

    private final f_2 remoteConfig;
    private final k_2 settings;

    public e_2(f_2 remoteConfig, k_2 settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.f.g.a.edit().putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchInterval).commit();
        return null;
    }
}
