/*
 * Tests MainActivity, the looping audio screen opened from row 1 of the index, reusing
 * GurmukhiPathTest's helpers. assertPlaying checks the three things a play state changes together:
 * the player, the label text and the play icon. The tests cover play and pause toggling the loop,
 * pausing on unplug and on finish, and pausing and resuming around calls.
 */
package com.lanlaria.jaapsahibwithaudio;

import static com.lanlaria.jaapsahibwithaudio.GurmukhiPathTest.icon;
import static com.lanlaria.jaapsahibwithaudio.GurmukhiPathTest.idle;
import static com.lanlaria.jaapsahibwithaudio.GurmukhiPathTest.leaveThenRingAndUnplug;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 13 and 14: the looping audio screen's play/pause, unplug, leaving and calls. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Must equal the text PhoneCallListener sets when it resumes; the stopped label is a single
     * space.
     */
    static final String LABEL = "ਸਤਿਨਾਮ ਜੀ ਵਾਹਿਗੁਰੂ ਜੀ - Satnam Ji Waheguru Ji - सतिनाम जी वाहिगुरु जी";

    static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, IndexActivityTest.tapRow(1)).setup();
        idle();
        return controller;
    }

    static void assertPlaying(MainActivity activity, boolean playing) {
        assertEquals(playing, activity.player.isPlaying());
        assertEquals(playing ? LABEL : " ", activity.waheguruText.getText().toString());
        assertEquals(playing ? R.drawable.ic_pause : R.drawable.ic_play, icon(activity.playButton));
    }

    @Before
    public void registerTheAudio() {
        // This screen plays R.raw.wahegurulatest, registered with the same 60-second media info as
        // the text screen's audio.
        GurmukhiPathTest.registerAudio(R.raw.wahegurulatest);
    }

    @Test
    public void playTogglesTheLoopAndUnplugOrLeavingPauses() {
        MainActivity activity = open().get();
        // The label starts selected, which a TextView needs for its marquee to scroll.
        assertTrue(activity.waheguruText.isSelected());
        // Play sets looping and pause clears it; this is what call handling reads to decide
        // whether to resume.
        activity.playButton.performClick();
        assertPlaying(activity, true);
        assertTrue(activity.player.isLooping());
        activity.playButton.performClick();
        assertPlaying(activity, false);
        assertFalse(activity.player.isLooping());

        activity.playButton.performClick();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertPlaying(activity, false);

        activity.playButton.performClick();
        // Robolectric's finish does not run onPause, so this shows the screen pauses on finish
        // itself.
        activity.finish();
        assertPlaying(activity, false);
    }

    @Test
    public void aCallPausesAndItsEndResumesOnlyWhileLooping() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> controller = open();
        MainActivity activity = controller.get();
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        activity.playButton.performClick();
        // A ring pauses; idle delivers the change on the main looper.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertPlaying(activity, false);
        // Looping is still set after the call pause, so IDLE resumes playback.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertPlaying(activity, true);

        // A user pause clears looping, so OFFHOOK then IDLE, both queued before one idle, must not
        // restart playback.
        activity.playButton.performClick();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertPlaying(activity, false);

        // leaving releases the player; no call listener of either start nor the unplug receiver is left
        activity.playButton.performClick();
        leaveThenRingAndUnplug(controller, activity.player, telephony);
    }
}
