/*
 * Starts the app as a launcher does. It takes the launch intent the manifest declares, builds that
 * activity, and expects it to be JaapSplashScreen showing the app name as the first child of the
 * content view. It then polls until the splash starts IndexActivity and finishes itself, and opens
 * the index from that intent.
 */
package com.lanlaria.jaapsahibwithaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1, and the README's start command: the launcher that the manifest names, followed to the list. */
@RunWith(RobolectricTestRunner.class)
public class JaapSplashScreenTest {

    @Test
    public void launcherShowsSplashThenOpensIndexAndFinishes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The application class must be JaapDexApplication.
        assertTrue(app instanceof JaapDexApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        JaapSplashScreen splash = (JaapSplashScreen) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The content frame holds only what setContentView gave it, so its first child is the
        // title.
        TextView title = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), title.getText().toString());

        Intent next = null;
        // Real sleeps plus looper drains cover a delay measured either in wall time or on the
        // looper. The limit of 500 rounds of 10 ms gives about five seconds before the null check
        // fails.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        // Printed so a run shows the short class names of the two activities started in turn.
        System.out.println("Started " + launch.getComponent().getShortClassName() + ", then "
                + index.getComponentName().getShortClassName());
    }
}
