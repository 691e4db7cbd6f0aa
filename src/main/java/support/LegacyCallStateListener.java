/*
 * Pauses the GurmukhiPath player while the phone rings or a call is active, and starts it again
 * when the line goes idle, switching the play button icon each time. It reads the activity's
 * mediaPlayer, playButton and playState directly, so those fields must be set before this listener
 * is registered.
 */
package support;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lanlaria.jaapsahibwithaudio.GurmukhiPath;
import com.lanlaria.jaapsahibwithaudio.R;

/**
 * Call-state listener for GurmukhiPath below API 31. It pauses and resumes like
 * PhoneCallStateListener, which takes its place on API 31+.
 */
public final class LegacyCallStateListener extends PhoneStateListener {

    public final GurmukhiPath gurmukhiPath;

    public LegacyCallStateListener(GurmukhiPath paath) {
        gurmukhiPath = paath;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // ringing or a call active: pause
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Checking isPlaying first means a ring while the user has paused changes neither the
            // player nor the icon.
            if (gurmukhiPath.mediaPlayer.isPlaying()) {
                gurmukhiPath.mediaPlayer.pause();
                gurmukhiPath.playButton.setBackgroundResource(R.drawable.ic_play);
            }
        }
        // the call has ended: resume only if the path was playing
        if (state == TelephonyManager.CALL_STATE_IDLE && gurmukhiPath.playState == 1) {
            // Pausing for the call leaves playState untouched, so it is still 1 here only when the
            // user had pressed play; a path the user paused stays paused.
            gurmukhiPath.mediaPlayer.start();
            gurmukhiPath.playButton.setBackgroundResource(R.drawable.ic_pause);
        }
    }
}
