package l4;

import android.app.ActivityThread;
import android.app.Application;

import v5.o_2;

/**
 * Stand-in for the Firebase app object, which no registry serves. The default app belongs to the
 * process's application and holds the Remote Config component.
 */
public final class e_2 {

    private static e_2 defaultApp;

    private final Application application;

    /** The registered components: here only the Remote Config component. */
    public final Components d;

    private e_2(Application application) {
        this.application = application;
        d = new Components(new o_2(application));
    }

    /** The default app, created for the application that runs now. */
    public static synchronized e_2 b() {
        Application current = ActivityThread.currentApplication();
        if (defaultApp == null || defaultApp.application != current) {
            defaultApp = new e_2(current);
        }
        return defaultApp;
    }

    /** The not-deleted check: this stand-in app is never deleted, so it always passes. */
    public void a() {
    }
}
