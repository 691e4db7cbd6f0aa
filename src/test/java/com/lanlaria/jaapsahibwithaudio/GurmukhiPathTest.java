/*
 * Drives GurmukhiPath under Robolectric through its texts, size slider, scrolling, language menu,
 * audio controls, audio layout menu and phone calls. Each test opens the screen with the intent a
 * tap on row 0 of the index list starts. restart destroys that instance and opens a new one, so
 * saved preferences are checked in a fresh activity. The static helpers are shared with
 * MainActivityTest: idle drains the main looper, registerAudio gives the shadow player a 60-second
 * clip, icon reads a button's drawable id, and leaveThenRingAndUnplug checks cleanup when the
 * screen is left.
 */
package com.lanlaria.jaapsahibwithaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Jobs 7 to 12: the text screen's texts, size, scroll, language, audio, audio layout and calls. */
@RunWith(RobolectricTestRunner.class)
public class GurmukhiPathTest {

    /**
     * Runs every task already queued on the main looper without moving the clock; dialog clicks,
     * posted runnables and broadcasts all wait for this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shadow player plays nothing real, so the data source built from the package's
     * android.resource URI and the raw id needs media info: a 60000 ms duration and a preparation
     * delay of 0. Without it the shadow has nothing for that source.
     */
    static void registerAudio(int raw) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lanlaria.jaapsahibwithaudio/" + raw),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Works only for backgrounds set from a resource id, as setBackgroundResource does; the result
     * is compared with R.drawable values.
     */
    static int icon(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Reads only the dialog shown last, so it tells whether the text-size hint is the most recent
     * dialog, not whether it was ever shown.
     */
    static boolean hintShownLast() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString().contains("Adjust the text size");
    }

    static ActivityController<GurmukhiPath> open() {
        // setup runs create, start, post-create, resume and visible with the exact intent the
        // index list started for row 0.
        ActivityController<GurmukhiPath> controller = Robolectric.buildActivity(GurmukhiPath.class, IndexActivityTest.tapRow(0)).setup();
        // Lets work the activity posted during setup run, such as the scroll restorer.
        idle();
        return controller;
    }

    static GurmukhiPath restart(ActivityController<GurmukhiPath> controller) {
        // The full pause, stop, destroy sequence gives whatever the activity saves on leaving the
        // chance to reach preferences before the new instance reads them.
        controller.pause().stop().destroy();
        return open().get();
    }

    static void choose(GurmukhiPath activity, int menuItem, int which) {
        // Fires the activity's options handler for that id; for these items it shows a
        // single-choice list dialog.
        shadowOf(activity).clickMenuItem(menuItem);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view with the index as both position and id fires the list's item listener as a
        // tap on that row would.
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    /** Leaving must release the player and leave no call listener or unplug receiver behind. */
    static void leaveThenRingAndUnplug(ActivityController<?> controller, MediaPlayer player, TelephonyManager telephony) {
        // as on a device, a released player throws when a listener left behind reaches it
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Leaving comes before the ring and the unplug, so any listener or receiver still
        // registered reaches a released player and throws under EMULATE.
        controller.pause().stop().destroy();
        // END is the state after release, so this shows the player was released, not merely
        // stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // The call state change and the broadcast are delivered through the main looper, so any
        // throw surfaces here.
        idle();
    }

    @Before
    public void registerTheAudio() {
        // Every test here plays R.raw.jaap, so it is registered before each one.
        registerAudio(R.raw.jaap);
    }

    @Test
    public void textsShowTheHintOnceAndTheSliderResizesAndSaves() {
        ActivityController<GurmukhiPath> controller = open();
        GurmukhiPath activity = controller.get();
        assertEquals(activity.getString(R.string.bodyText), activity.topTextView.getText().toString());
        assertEquals(activity.getString(R.string.bodyTextPa), activity.bottomTextView.getText().toString());
        // With no saved preferences, the first open shows the text-size hint dialog.
        assertTrue(hintShownLast());

        // Hidden first, so the click on the text can be seen to show the slider.
        activity.textSizeBar.setVisibility(View.GONE);
        activity.topTextView.performClick();
        assertEquals(View.VISIBLE, activity.textSizeBar.getVisibility());
        SeekBar.OnSeekBarChangeListener slider = shadowOf(activity.textSizeBar).getOnSeekBarChangeListener();
        // The listener is driven by hand in the start, change, stop order a real drag produces.
        slider.onStartTrackingTouch(activity.textSizeBar);
        slider.onProgressChanged(activity.textSizeBar, 40, true);
        // Progress 40 gives size 40 on both texts. getTextSize returns pixels, and Robolectric's
        // default density and font scale are 1, so the values match; the tolerance only absorbs
        // float rounding.
        assertEquals(40f, activity.topTextView.getTextSize(), 0.01);
        assertEquals(40f, activity.bottomTextView.getTextSize(), 0.01);
        // Releasing the slider shows the "Click Text" toast and hides the slider again.
        slider.onStopTrackingTouch(activity.textSizeBar);
        assertEquals("Click Text", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.textSizeBar.getVisibility());

        activity = restart(controller);
        // After the restart the hint is not the latest dialog, so it shows only once, and size 40
        // comes back from preferences.
        assertFalse(hintShownLast());
        assertEquals(40f, activity.topTextView.getTextSize(), 0.01);
    }

    @Test
    public void scrollingSwapsSliderAndUpButtonAndTheOffsetIsRestored() {
        ActivityController<GurmukhiPath> controller = open();
        GurmukhiPath activity = controller.get();
        // Scrolling to 200 swaps the slider for the up button right away, with no idle.
        activity.scrollView.scrollTo(0, 200);
        assertEquals(200, activity.scrollView.getScrollY());
        assertEquals(View.GONE, activity.textSizeBar.getVisibility());
        assertEquals(View.VISIBLE, activity.upButton.getVisibility());
        // Saves the 200 offset before the up button moves the view back to 0.
        activity.savePreferences();

        // The up button scrolls to the top; idle lets posted scroll work finish before the checks.
        activity.upButton.performClick();
        idle();
        assertEquals(0, activity.scrollView.getScrollY());
        assertEquals(View.VISIBLE, activity.textSizeBar.getVisibility());
        assertEquals(View.GONE, activity.upButton.getVisibility());
        // Both saves hold 200, so the restored 200 holds whether it comes from savePreferences
        // above or from a save on leaving; ScrollPositionRestorer applies it after layout.
        activity.scrollView.scrollTo(0, 200);
        assertEquals(200, restart(controller).scrollView.getScrollY());
    }

    @Test
    public void eachLanguageSetsBothTextsAndARestartKeepsIt() {
        ActivityController<GurmukhiPath> controller = open();
        GurmukhiPath activity = controller.get();
        // Row which holds the top and bottom strings expected for dialog index which: 0 gives
        // bodyText and bodyTextPa, 1 the _Hi pair and 2 the _En pair.
        int[][] texts = {{R.string.bodyText, R.string.bodyTextPa}, {R.string.bodyText_Hi, R.string.bodyText_Hi_Two},
                {R.string.bodyText_En, R.string.bodyText_En_Two}};
        // The order 2, 0, 1 leaves the default first and ends on index 1, so the restart must
        // restore a non-default choice.
        for (int which : new int[] {2, 0, 1}) {
            choose(activity, R.id.lang, which);
            assertEquals(activity.getString(texts[which][0]), activity.topTextView.getText().toString());
            assertEquals(activity.getString(texts[which][1]), activity.bottomTextView.getText().toString());
        }
        activity = restart(controller);
        // The _Hi pair shows after the restart because index 1 was chosen last.
        assertEquals(activity.getString(R.string.bodyText_Hi), activity.topTextView.getText().toString());
        assertEquals(activity.getString(R.string.bodyText_Hi_Two), activity.bottomTextView.getText().toString());
    }

    @Test
    public void playPauseRepeatAndUnplugSetThePlayerAndIcons() {
        GurmukhiPath activity = open().get();
        // The first click plays and sets playState to 1; the second pauses and sets it back to 0.
        activity.playButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(1, activity.playState);
        assertEquals(R.drawable.ic_pause, icon(activity.playButton));
        activity.playButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(0, activity.playState);
        assertEquals(R.drawable.ic_play, icon(activity.playButton));

        // Repeat toggles looping, with the red icon while it is on.
        activity.repeatButton.performClick();
        assertTrue(activity.mediaPlayer.isLooping());
        assertEquals(R.drawable.ic_repeat_red, icon(activity.repeatButton));
        activity.repeatButton.performClick();
        assertFalse(activity.mediaPlayer.isLooping());
        assertEquals(R.drawable.ic_repeate_black, icon(activity.repeatButton));

        // Playing again gives the noisy-audio receiver something to pause; playState is not
        // checked after the unplug.
        activity.playButton.performClick();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon(activity.playButton));
    }

    @Test
    public void stopAndCompletionRewindAndTheRestartResumesFromTheSavedPosition() {
        ActivityController<GurmukhiPath> controller = open();
        GurmukhiPath activity = controller.get();
        // Repeat on, then play for 2 seconds of looper time, so the position is past 0 when stop
        // is pressed.
        activity.repeatButton.performClick();
        activity.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Stop pauses, rewinds to 0 and turns looping off. It marks the stop icon red and resets
        // the play and repeat icons.
        activity.stopButton.performClick();
        idle();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.mediaPlayer.isLooping());
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.ic_play, icon(activity.playButton));
        assertEquals(R.drawable.ic_stop_red, icon(activity.stopButton));
        assertEquals(R.drawable.ic_repeate_black, icon(activity.repeatButton));

        // completion rewinds unless repeating
        activity.repeatButton.performClick();
        // With repeat on, completion keeps playing; repeat is turned off before the second
        // completion.
        activity.playButton.performClick();
        shadowOf(activity.mediaPlayer).invokeCompletionListener();
        assertTrue(activity.mediaPlayer.isPlaying());
        activity.repeatButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Without repeat, completion stops playback, sets playState to 0 and rewinds to 0.
        shadowOf(activity.mediaPlayer).invokeCompletionListener();
        idle();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(0, activity.playState);
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());

        // Plays 3 seconds and pauses, so the position is at least 3000 ms. The new instance must
        // hold exactly that value as savedPosition and seek its player there.
        activity.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.playButton.performClick();
        int position = activity.mediaPlayer.getCurrentPosition();
        assertTrue(position >= 3000);
        activity = restart(controller);
        assertEquals(position, activity.savedPosition);
        assertEquals(position, activity.mediaPlayer.getCurrentPosition());

        // stopped while paused at a restored position: rewinds too
        activity.stopButton.performClick();
        idle();
        assertEquals(0, activity.savedPosition);
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.ic_stop_red, icon(activity.stopButton));
    }

    @Test
    public void hidingTheAudioLayoutPausesAndTurnsRepeatOffAndShowingBringsItBack() {
        GurmukhiPath activity = open().get();
        // Repeat and play first, so hiding has a looping, playing player to undo.
        activity.repeatButton.performClick();
        activity.playButton.performClick();
        // Choice 0 of the music menu hides audioLayout, pauses and clears looping; choice 1 shows
        // the layout again.
        choose(activity, R.id.music, 0);
        assertEquals(View.GONE, activity.audioLayout.getVisibility());
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.mediaPlayer.isLooping());
        assertEquals(R.drawable.ic_play, icon(activity.playButton));
        choose(activity, R.id.music, 1);
        assertEquals(View.VISIBLE, activity.audioLayout.getVisibility());
    }

    @Test
    public void aCallPausesAndItsEndResumes() {
        // Granted before the screen opens, so the activity is able to register its call listener.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<GurmukhiPath> controller = open();
        GurmukhiPath activity = controller.get();
        activity.playButton.performClick();
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        // The shadow TelephonyManager notifies registered listeners; idle delivers the change on
        // the main looper.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon(activity.playButton));
        // Playback resumes because pausing for the call left playState at 1.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(activity.playButton));

        // leaving releases the player; no call listener of either press nor the unplug receiver is left
        activity.stopButton.performClick();
        activity.playButton.performClick();
        leaveThenRingAndUnplug(controller, activity.mediaPlayer, telephony);
    }
}
