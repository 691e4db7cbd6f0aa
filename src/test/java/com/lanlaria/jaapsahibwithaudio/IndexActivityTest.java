/*
 * Tests IndexActivity under Robolectric: the two-row list, the rate prompt on first launch, the
 * remote-config update check, the READ_PHONE_STATE request with its rationale, and the options
 * menu. start builds a new activity and drains the main looper, so dialogs and posted work are in
 * place before any check. tapRow is also how the screen tests get their launch intent. Tests that
 * publish remote values publish an empty map in finally, so later tests see no newer version.
 */
package com.lanlaria.jaapsahibwithaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.internal.RemoteConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Jobs 2 to 6: the list, the rate prompt, the update check, the permission and the menu. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Must match the literal in UpdateButtonListener; the share and rate menu items are checked
     * against it too.
     */
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.example.jaapsahibwithaudio";

    static IndexActivity start() {
        // Each call makes a new instance in the same application, so preferences and granted
        // permissions carry over between calls within one test.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Drains the main looper, so work the activity posted during setup has run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The intent that a tap on a row of the list starts, as the launcher reaches the list. */
    static Intent tapRow(int row) {
        IndexActivity activity = start();
        ((RecyclerView) activity.findViewById(R.id.recyclerListView)).getChildAt(row).performClick();
        // The started intent names its component, so building an activity from it repeats the
        // launch from the list.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Dialog buttons hand their click to the main looper. */
    static void click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog showingAppCompatDialog() {
        // Returns the first shown dialog that is an androidx AlertDialog and still showing, or
        // null. The rate prompt is a platform AlertDialog, so it is never returned here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void listShowsBothScreensAndATapOpensEach() {
        IndexActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerListView);
        // Both rows are laid out, matching the two entries in SCREENS.
        assertEquals(2, list.getChildCount());
        Class<?>[] screens = {GurmukhiPath.class, MainActivity.class};
        int[] titles = {R.string.index_gurmukhi_path, R.string.index_waheguru_jaap};
        for (int row = 0; row < 2; row++) {
            assertEquals(activity.getString(titles[row]), ((TextView) list.getChildAt(row)).getText().toString());
            list.getChildAt(row).performClick();
            // getNextStartedActivity consumes each intent, so the next row's check sees only its
            // own.
            assertEquals(screens[row].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void ratePromptShowsOnFirstLaunchAndRateNowOpensTheStore() {
        IndexActivity activity = start();
        // The rate prompt is a platform AlertDialog, so it is read through ShadowAlertDialog.
        android.app.AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            assertTrue(rate.getButton(button).isShown());
        }
        // The positive button is the rate action, and the VIEW intent it starts has the package
        // name in its data.
        click(rate.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains(activity.getPackageName()));
    }

    @Test
    public void newerRemoteVersionShowsAnUpdateDialogThatOpensTheStore() {
        // A remote version code of 99, published before start, is newer than the installed app, so
        // the update check shows its dialog.
        RemoteConfigServer.publish(Collections.singletonMap("jaap_latest_version_code", "99"));
        try {
            IndexActivity activity = start();
            AlertDialog dialog = showingAppCompatDialog();
            // Back is ignored, so the dialog stays shown.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            // No idle is needed: the UPDATE button's View listener runs at once, and the dialog is
            // still showing afterward.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(STORE_LINK, store.getDataString());
            assertTrue(dialog.isShowing());
        } finally {
            // Reset in finally, so a failed assertion still leaves later tests with no remote
            // version.
            RemoteConfigServer.publish(Collections.<String, String>emptyMap());
        }
    }

    @Test
    public void noUpdateDialogWithoutANewerRemoteVersion() {
        start();
        // With nothing published there is no androidx dialog.
        assertNull(showingAppCompatDialog());
        // Version code 1 is treated as not newer, so again no dialog shows.
        RemoteConfigServer.publish(Collections.singletonMap("jaap_latest_version_code", "1"));
        try {
            start();
            assertNull(showingAppCompatDialog());
        } finally {
            RemoteConfigServer.publish(Collections.<String, String>emptyMap());
        }
    }

    @Test
    public void phoneStatePermissionIsAskedAndAGrantOrHeldPermissionToasts() {
        IndexActivity activity = start();
        // Code 200 is the request code that onRequestPermissionsResult is then called with.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric only records the request, so the result is fed in by hand; a grant shows the
        // "Waheguru!" toast.
        activity.onRequestPermissionsResult(200, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Waheguru!", ShadowToast.getTextOfLatestToast());

        // With the permission already held, a new instance requests nothing and shows the toast
        // without the exclamation mark.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("Waheguru", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDenialShowsTheRationaleOncePerInstanceAndItsOkAsksAgain() {
        IndexActivity activity = start();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // The first denial toasts and shows the rationale dialog.
        activity.onRequestPermissionsResult(200, permissions, denied);
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
        AlertDialog rationale = showingAppCompatDialog();
        int shown = ShadowDialog.getShownDialogs().size();
        // A second denial on the same instance adds no dialog, so the shown count stays the same.
        activity.onRequestPermissionsResult(200, permissions, denied);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Compared by identity, because asking again records a new request.
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        // OK goes through PermissionRationaleListener, which requests again with code 200, and the
        // dialog closes.
        click(rationale.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(rationale.isShowing());
    }

    @Test
    public void menuSharesRatesShowsAboutAndPrivacyAndMailsUs() {
        IndexActivity activity = start();
        // Share starts a chooser whose inner intent carries the store link as EXTRA_TEXT.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(STORE_LINK, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // Rate opens the store link directly, not through a chooser.
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals(STORE_LINK, shadowOf(activity).getNextStartedActivity().getDataString());

        // Contact us also goes through a chooser; its inner intent has type message/rfc822, and
        // only the first recipient is checked.
        shadowOf(activity).clickMenuItem(R.id.contactUs);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("contact@jaapsahib.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // About and privacy each show a dialog whose message is the paired string, and OK closes
        // it once the looper runs.
        for (int[] item : new int[][] {{R.id.about, R.string.aboutText}, {R.id.privacy, R.string.privacy}}) {
            shadowOf(activity).clickMenuItem(item[0]);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(item[1]), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            assertFalse(dialog.isShowing());
        }
    }
}
