/*
 * Pauses MainActivity's player on a ring or an active call, blanking the label and showing the
 * play icon, and restarts it with the label and pause icon once the line is idle. Whether to
 * resume is read from the player's looping flag, not from a separate state field.
 */
package ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lanlaria.jaapsahibwithaudio.MainActivity;
import com.lanlaria.jaapsahibwithaudio.R;

/**
 * Call-state listener for MainActivity below API 31. It pauses and resumes like
 * TelephonyCallStateListener, which takes its place on API 31+.
 */
public final class PhoneCallListener extends PhoneStateListener {

    public final MainActivity activity;

    public PhoneCallListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // ringing or a call active: pause
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (activity.player.isPlaying()) {
                activity.player.pause();
                // A single space, not empty text, is the stopped label that MainActivityTest
                // expects.
                activity.waheguruText.setText(" ");
                activity.playButton.setBackgroundResource(R.drawable.ic_play);
            }
        }
        // the call has ended: looping is only set while the user has the path playing
        if (state == TelephonyManager.CALL_STATE_IDLE && activity.player.isLooping()) {
            // Pausing for the call leaves looping set, so it still marks a session the user
            // started. A user pause clears looping, so OFFHOOK followed by IDLE after that pause
            // does not restart.
            activity.player.start();
            activity.waheguruText.setText("ਸਤਿਨਾਮ ਜੀ ਵਾਹਿਗੁਰੂ ਜੀ - Satnam Ji Waheguru Ji - सतिनाम जी वाहिगुरु जी");
            activity.playButton.setBackgroundResource(R.drawable.ic_pause);
        }
    }
}
