package v5;

import android.content.Context;

/**
 * Stand-in for the Firebase Remote Config component: it holds the app's one Remote Config.
 */
public final class o_2 {

    private final f_2 remoteConfig;

    public o_2(Context context) {
        remoteConfig = new f_2(context);
    }

    public f_2 c() {
        return remoteConfig;
    }
}
